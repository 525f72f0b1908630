package com.zennorio.radiochanderi;

/**
 * The app's build-time settings. TabHome makes one and reads nothing from it yet: the stored
 * values it uses come from GetThis.
 */
public class _Config {
}
