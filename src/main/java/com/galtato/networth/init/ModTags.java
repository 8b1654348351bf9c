package com.galtato.networth.init;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class ModTags {
    public static final class_6862<class_1792> NETS = class_6862.method_40092(class_7924.field_41197, new class_2960("networth", "nets"));

    private ModTags() {}
}
