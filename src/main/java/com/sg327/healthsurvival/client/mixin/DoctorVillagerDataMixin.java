/*
 * Mixin on Villager that changes the data returned by getVillagerData. A villager whose custom
 * name is exactly "Doctor" reports the doctor profession, but only once that profession holder has
 * been set.
 */
package com.sg327.healthsurvival.client.mixin;

import com.sg327.healthsurvival.villager.ModVillagers;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Villager.class)
public abstract class DoctorVillagerDataMixin {
    /**
     * Runs at RETURN, so the original data is already built. Only the returned value is replaced,
     * with a copy that carries the new profession; nothing is written back to the villager here.
     */
    @Inject(method = "getVillagerData", at = @At("RETURN"), cancellable = true)
    private void survivalSickness$showDoctorProfession(CallbackInfoReturnable<VillagerData> cir) {
        Villager villager = (Villager)(Object)this;
        Component name = villager.getCustomName();

        if (name == null || !"Doctor".equals(name.getString())) return;
        if (ModVillagers.DOCTOR_PROFESSION_HOLDER == null) return;

        VillagerData original = cir.getReturnValue();
        cir.setReturnValue(original.withProfession(ModVillagers.DOCTOR_PROFESSION_HOLDER));
    }
}
