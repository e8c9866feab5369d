package com.britetra.oujo.settings.listdisplay

/**
 * Activity to manage the configuration of the manga list display.
 *
 */
class MangaListDisplayConfigurationActivity : ListDisplayConfigurationActivity(isAnime = false)
