package com.britetra.oujo.settings.listdisplay

/**
 * Activity to manage the configuration of the anime list display.
 *
 */
class AnimeListDisplayConfigurationActivity : ListDisplayConfigurationActivity(isAnime = true)
