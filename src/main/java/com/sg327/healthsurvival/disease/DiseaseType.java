/*
 * Describes each illness with an id, a display label, a packed color and three stage durations,
 * and turns an effect amplifier into a stage name, a duration and chat messages. applyGameplayTick
 * clamps the amplifier to a stage from 0 to 2 and applies that disease's short, hidden vanilla
 * effects. It also fires sneeze, cough and other sounds, overlay messages and sickness damage
 * whenever player.tickCount hits a fixed multiple. Sounds named as strings are looked up by
 * reflection on SoundEvents, falling back to the drink sound when none of the names exist.
 */
package com.sg327.healthsurvival.disease;

import com.sg327.healthsurvival.damage.ModDamageTypes;
import com.sg327.healthsurvival.sound.ModSounds;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public enum DiseaseType {
	/**
	 * Durations are in ticks, given as mild, medium, severe; at 20 ticks per second, 20 * 60 * 8 =
	 * 9600 ticks is eight minutes.
	 */
	FEVER("fever", "Fever", 0xC94F3D, 20 * 60 * 8, 20 * 60 * 7, 20 * 60 * 10),
	COLD("cold", "Cold", 0x76B5D8, 20 * 60 * 8, 20 * 60 * 7, 20 * 60 * 10),
	COUGH("cough", "Cough", 0xC2A27A, 20 * 60 * 8, 20 * 60 * 7, 20 * 60 * 10),
	FLU("flu", "Flu", 0x8D6E63, 20 * 60 * 7, 20 * 60 * 7, 20 * 60 * 12),
	HEADACHE("headache", "Headache", 0x6D5EAC, 20 * 60 * 8, 20 * 60 * 7, 20 * 60 * 10),
	LEG_PAIN("leg_pain", "Leg Pain", 0xB76E45, 20 * 60 * 8, 20 * 60 * 7, 20 * 60 * 10),
	RESPIRATORY_ISSUE("respiratory_issue", "Respiratory Issue", 0x5E9CA0, 20 * 60 * 8, 20 * 60 * 7, 20 * 60 * 12),
	DIARRHEA("diarrhea", "Digestive Illness", 0x8F6B2D, 20 * 60 * 6, 20 * 60 * 6, 20 * 60 * 9),
	INFECTION("infection", "Infection", 0x4F7A3D, 20 * 60 * 8, 20 * 60 * 7, 20 * 60 * 12),
	FROSTBITE("frostbite", "Frostbite", 0xBEE7F7, 20 * 60 * 8, 20 * 60 * 7, 20 * 60 * 12);

	private final String id;
	private final String displayName;
	/**
	 * Packed 0xRRGGBB value; here it is only stored and returned.
	 */
	private final int color;
	private final int mildTicks;
	private final int mediumTicks;
	private final int severeTicks;

	DiseaseType(String id, String displayName, int color, int mildTicks, int mediumTicks, int severeTicks) {
		this.id = id;
		this.displayName = displayName;
		this.color = color;
		this.mildTicks = mildTicks;
		this.mediumTicks = mediumTicks;
		this.severeTicks = severeTicks;
	}

	public String id() {
		return this.id;
	}

	public String displayName() {
		return this.displayName;
	}

	public int color() {
		return this.color;
	}

	/**
	 * Amplifier 0 selects mild and 1 selects medium; any other value, including negatives and
	 * values above 2, selects severe, so FLU with amplifier 5 returns 14400.
	 */
	public int stageDurationTicks(int amplifier) {
		return switch (amplifier) {
			case 0 -> this.mildTicks;
			case 1 -> this.mediumTicks;
			default -> this.severeTicks;
		};
	}

	/**
	 * Uses the same mapping as stageDurationTicks, so a negative amplifier reads "Severe" here,
	 * while applyGameplayTick clamps it to stage 0.
	 */
	public String stageName(int amplifier) {
		return switch (amplifier) {
			case 0 -> "Mild";
			case 1 -> "Medium";
			default -> "Severe";
		};
	}

	/**
	 * Only the stage name is lowercased; COLD at amplifier 1 gives "You developed medium Cold.
	 * Find medicine soon."
	 */
	public Component appliedMessage(int amplifier) {
		return Component.literal(
				"You developed " + this.stageName(amplifier).toLowerCase() + " " + this.displayName + ". Find medicine soon."
		);
	}

	public Component curedMessage() {
		return Component.literal(this.displayName + " cured.");
	}

	public void applyGameplayTick(ServerLevel level, ServerPlayer player, int amplifier) {
		// Periodic actions fire only when tickCount is an exact multiple, so a call that skips
		// that tick skips the event.
		int tick = player.tickCount;
		// 80 ticks is four seconds, so the effects run out shortly after calls stop and are
		// refreshed on each call.
		int effectDuration = 80;
		// Clamps the amplifier into 0..2; 5 becomes 2 and -1 becomes 0.
		int stage = Math.max(0, Math.min(amplifier, 2));

		switch (this) {
			case FEVER -> {
				// The three false flags make the effect non-ambient and hide its particles and
				// icon, so only the disease effect shows.
				player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, effectDuration, stage, false, false, false));
				// stage - 1, floored at 0, gives Slowness amplifier 0 at mild and medium and 1 at
				// severe.
				player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, effectDuration, Math.max(0, stage - 1), false, false, false));
				// Only the severe stage deals 1.0 damage, every 200 ticks (10 seconds).
				if (stage >= 2 && tick % 200 == 0) {
					player.hurtServer(level, ModDamageTypes.sickness(level), 1.0F);
				}
			}
			case COLD -> {
				player.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, effectDuration, stage, false, false, false));
				if (stage >= 1) {
					player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, effectDuration, 0, false, false, false));
				}
				// Sneezes happen at every stage, every 180 ticks (9 seconds).
				if (tick % 180 == 0) {
					DiseaseHelper.sendOverlayMessage(player, Component.literal("You sneeze."));
					playDiseaseSound(player, 1.0F, 1.0F, ModSounds.SNEEZE);
				}
			}
			case COUGH -> {
				player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, effectDuration, stage, false, false, false));
				if (tick % 120 == 0) {
					playDiseaseSound(player, 1.0F, 1.0F, ModSounds.COUGH);
				}
				// From medium on, every 160 ticks the cough stops sprinting and adds 70 ticks of
				// Nausea.
				if (stage >= 1 && tick % 160 == 0) {
					player.setSprinting(false);
					player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 70, 0, false, false, false));
					DiseaseHelper.sendOverlayMessage(player, Component.literal("Coughing breaks your focus."));
				}
			}
			case FLU -> {
				player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, effectDuration, stage, false, false, false));
				player.addEffect(new MobEffectInstance(MobEffects.HUNGER, effectDuration, stage, false, false, false));
				player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, effectDuration, Math.max(0, stage - 1), false, false, false));
			}
			case HEADACHE -> {
				player.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, effectDuration, stage, false, false, false));
				// Nausea stays at amplifier 0; only its length grows, from 60 ticks at mild to 120
				// ticks from medium.
				player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, stage >= 1 ? 120 : 60, 0, false, false, false));
				if (tick % 160 == 0) {
					// Plays the first of these SoundEvents fields that exists, or the drink sound
					// if neither does.
					playDiseaseSound(player, 0.55F, 0.65F, "PLAYER_HURT", "ELDER_GUARDIAN_CURSE");
					DiseaseHelper.sendOverlayMessage(player, Component.literal("Your headache pulses painfully."));
				}
			}
			case LEG_PAIN -> {
				player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, effectDuration, stage, false, false, false));
				if (stage >= 1) {
					// Sprinting is cancelled on every call from medium on, not just on a tick
					// multiple.
					player.setSprinting(false);
				}
			}
			case RESPIRATORY_ISSUE -> {
				player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, effectDuration, Math.max(0, stage - 1), false, false, false));
				if (player.isUnderWater()) {
					// Drains 1 + stage air per call while submerged, so 1 at mild and 3 at severe,
					// floored at 0.
					player.setAirSupply(Math.max(0, player.getAirSupply() - (1 + stage)));
				}
			}
			case DIARRHEA -> {
				// stage + 1 means even mild gives Hunger amplifier 1, and severe gives amplifier
				// 3.
				player.addEffect(new MobEffectInstance(MobEffects.HUNGER, effectDuration, stage + 1, false, false, false));
				if (tick % 180 == 0) {
					playDiseaseSound(player, 0.8F, 0.55F, "PLAYER_BURP", "SLIME_SQUISH_SMALL");
					DiseaseHelper.sendOverlayMessage(player, Component.literal("Your stomach makes an embarrassing noise."));
				}
				if (stage >= 1) {
					player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 80, 0, false, false, false));
				}
			}
			case INFECTION -> {
				player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, effectDuration, stage, false, false, false));
				if (stage >= 2 && tick % 200 == 0) {
					player.hurtServer(level, ModDamageTypes.sickness(level), 1.0F);
				}
			}
			case FROSTBITE -> {
				player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, effectDuration, stage, false, false, false));
				player.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, effectDuration, Math.max(0, stage - 1), false, false, false));
				// Frostbite damage repeats every 220 ticks (11 seconds) and only at severe.
				if (stage >= 2 && tick % 220 == 0) {
					player.hurtServer(level, ModDamageTypes.sickness(level), 1.0F);
				}
			}
		}
	}

	/**
	 * A null player argument leaves no listener excluded, so the affected player hears the sound
	 * too.
	 */
	private static void playDiseaseSound(ServerPlayer player, float volume, float pitch, SoundEvent sound) {
		player.level().playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	/**
	 * Varargs overload for sounds given by field name and resolved at run time.
	 */
	private static void playDiseaseSound(ServerPlayer player, float volume, float pitch, String... soundFields) {
		SoundEvent sound = resolveSound(soundFields);
		player.level().playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	// Looks up the first existing SoundEvents field by name, falling back to the drink sound.
	private static SoundEvent resolveSound(String... soundFields) {
		// Names are tried in order; getField finds only public fields, and a missing name throws a
		// ReflectiveOperationException that moves on to the next.
		for (String soundField : soundFields) {
			try {
				Object value = SoundEvents.class.getField(soundField).get(null);
				if (value instanceof SoundEvent soundEvent) {
					return soundEvent;
				}
				// Fields that hold a Holder are unwrapped to their SoundEvent.
				if (value instanceof Holder<?> holder && holder.value() instanceof SoundEvent soundEvent) {
					return soundEvent;
				}
			} catch (ReflectiveOperationException ignored) {
			}
		}
		return SoundEvents.GENERIC_DRINK.value();
	}
}
