/*
 * Lets the user edit one media's list entry. onCreate finds the media by the intent's id, gives it
 * an entry if it has none, and keeps an untouched copy (original) beside a working copy (edited).
 * The spinner, rating widgets, repeat buttons and date pickers write into edited as soon as the
 * user picks a value. Counts, privacy and notes are read from their fields only when saving. Every
 * way out (back, the up arrow, delete) passes through finish(), which saves at most once and only
 * when edited differs from original.
 */
package com.britetra.oujo.activities.media

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.britetra.oujo.R
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.databinding.ActivityMediaDetailBinding
import com.britetra.oujo.extensions.stringWithDecimal
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.models.helper.OujoImageRequestOptions
import com.britetra.oujo.models.Status
import com.britetra.oujo.network.search.SearchIO
import com.britetra.oujo.storage.DataManager
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import kotlin.math.roundToInt

/**
 * Edits the list entry of one media. Edits are kept in a copy of the entry and written back, and
 * saved, only when the screen is left (see [finish]).
 */
class MediaDetailActivity : ThemableActivity() {
    private lateinit var binding: ActivityMediaDetailBinding
    /**
     * Left uninitialized when the id is unknown; finish() checks isInitialized before touching it.
     */
    lateinit var media: Media
    /**
     * The entry as it was when the screen opened. saveEdits compares edited against it by value to
     * decide whether anything needs saving.
     */
    private lateinit var original: Media.Entry
    private lateinit var edited: Media.Entry
    /**
     * Whether the media was on a list before this screen opened. It decides if the delete button
     * shows and whether an unchanged save drops the entry again.
     */
    private var hadEntry = false
    // Cleared by the delete path and after saving, so finish() never saves twice or after a delete.
    private var shouldSave = true
    /**
     * A medium-length date in the device's locale, used for both date fields.
     */
    private val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.mediaDetailToolbar)

        // A missing extra reads as 0.
        val mediaId = intent.getLongExtra("associated_media", 0)
        // The flag picks search results over the stored lists. openMediaInfo passes the same flag
        // on, so the info screen looks in the same place.
        val mediaTemp: Media? = if (intent.getBooleanExtra("use_search", false))
            SearchIO.getMediaBy(mediaId)
        else
            DataManager.getMediaBy(mediaId)

        // An unknown id closes the screen; media then stays uninitialized and finish() saves nothing.
        if (mediaTemp == null) {
            finish()
            return
        }
        media = mediaTemp

        // A search result that is not on a list gets an empty entry, which saving then adds.
        hadEntry = media.entry != null
        media.createEmptyEntry()
        // Both copies keep widget edits off media.entry until saveEdits decides to write them.
        original = media.entry!!.copy()
        edited = original.copy()

        supportActionBar?.title = media.name.userPreferred
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        Glide
            .with(this)
            .load(media.cover)
            .apply(OujoImageRequestOptions.listItemOptions(false))
            .into(binding.uiImgMediaDetailCover)
        binding.uiImgMediaDetailCover.setOnClickListener { openMediaInfo() }
        binding.uiTxtMediaDetailTitle.text = media.name.userPreferred

        // Each setup reads edited, so they must run after the copies above exist.
        setUpStatus()
        setUpProgress()
        setUpRating()
        setUpRepeat()
        setUpDates()

        // Tapping the label toggles the box too; its state is read back only in readTypedValues.
        binding.uiCheckboxPrivate.isChecked = edited.isPrivate
        binding.uiTxtVisibility.setOnClickListener { binding.uiCheckboxPrivate.toggle() }
        binding.txtInputNotes.setText(edited.notes)

        // Nothing to delete while the media is not on a list yet.
        if (hadEntry) {
            binding.uiButtonDelete.setOnClickListener { confirmDelete() }
        } else {
            binding.uiButtonDelete.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Goes through finish() so the edits are saved, the same as the back button.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * shouldSave is cleared before saving, so a second call (say back after up) skips straight to
     * super.finish().
     */
    override fun finish() {
        if (::media.isInitialized && shouldSave) {
            shouldSave = false
            saveEdits()
        }
        super.finish()
    }

    /**
     * Fields are read into edited first, then compared. With a change, edited becomes the entry
     * and is stored and sent. Without one, an existing entry is left as it was, since no edit ever
     * touched it. For example, a search result opened and left as is gets media.entry null again
     * and is not added to a list.
     */
    private fun saveEdits() {
        readTypedValues()
        if (edited != original) {
            media.entry = edited
            DataManager.updateInStorageAndOnline(this, media)
        } else if (!hadEntry) {
            // Left unchanged, so the media stays off the lists and keeps no entry.
            media.entry = null
        }
    }

    /** Copies the values the user types, rather than taps, into [edited]. */
    private fun readTypedValues() {
        // Progress is clamped to 0..maxProgress, and a blank field counts as 0.
        edited.progress = readCount(binding.uiTxtMediaDetailEpCount, media.maxProgress)
        if (!media.isAnime) {
            // Example: volumeCount null, so the field shows 0. Reading back 0 leaves it null, so
            // edited still equals original and nothing is saved.
            val volumes = readCount(binding.uiTxtMediaDetailVolumeCount, media.maxVolumes)
            // A null count shows as 0; it only changes when the user picked another number.
            if (volumes != (edited.volumeCount ?: 0)) edited.volumeCount = volumes
        }
        edited.isPrivate = binding.uiCheckboxPrivate.isChecked
        edited.notes = binding.txtInputNotes.text.toString()
    }

    /**
     * Opens the info screen for the same media id.
     */
    private fun openMediaInfo() {
        val intent = Intent(this, MediaInfoActivity::class.java)
        intent.putExtra("associated_media", media.id)
        intent.putExtra("use_search", this.intent.getBooleanExtra("use_search", false))
        startActivity(intent)
    }

    private fun setUpStatus() {
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            Status.getStatusNameArray(media.isAnime))
        binding.uiSpnrMediaDetailStatus.adapter = adapter
        // The name array follows the order of Status.values().
        binding.uiSpnrMediaDetailStatus.setSelection(Status.values().indexOf(edited.status))
        binding.uiSpnrMediaDetailStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Items that are not Strings are ignored; otherwise the status is looked up by its
                // shown name.
                val name = parent?.getItemAtPosition(position) as? String ?: return
                edited.status = Status.by(name)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setUpProgress() {
        // Episodes for anime, chapters otherwise.
        binding.uiTxtProgress.text = getString(if (media.isAnime) R.string.episodes else R.string.chapters)
        setUpCounter(binding.uiTxtMediaDetailEpCount, R.id.ui_btn_progress_minus,
            R.id.ui_btn_progress_plus, edited.progress, media.maxProgress)
        showTotal(binding.uiTxtMediaDetailTotal, binding.uiMediaDetailProgressDivider, media.maxProgress)

        // Anime has no volumes, so the whole volume row is hidden, and readTypedValues skips
        // volumes as well.
        if (media.isAnime) {
            listOf(binding.uiButtonContainerVolumes, binding.uiTxtMediaDetailVolumeCount,
                binding.uiTxtMediaDetailTotalVolumes, binding.uiMediaDetailVolumeDivider,
                binding.uiTxtVolumes).forEach { it.visibility = View.GONE }
            return
        }
        binding.uiTxtVolumes.text = getString(R.string.volumes)
        // A null volume count starts the counter at 0.
        setUpCounter(binding.uiTxtMediaDetailVolumeCount, R.id.ui_btn_volumes_minus,
            R.id.ui_btn_volumes_plus, edited.volumeCount ?: 0, media.maxVolumes)
        showTotal(binding.uiTxtMediaDetailTotalVolumes, binding.uiMediaDetailVolumeDivider, media.maxVolumes)
    }

    private fun showTotal(label: TextView, divider: View, max: Int?) {
        // With no known maximum, both the total and its divider are hidden.
        if (max == null) {
            label.visibility = View.GONE
            divider.visibility = View.GONE
        } else {
            label.text = max.toString()
        }
    }

    /** Wires a count field to its minus and plus buttons; typed and tapped values stay in 0..max. */
    private fun setUpCounter(field: EditText, minusId: Int, plusId: Int, initial: Int, max: Int?) {
        // The text is set before the watcher is added, so this first setText is not checked by it.
        field.setText(initial.toString())
        findViewById<Button>(minusId).setOnClickListener {
            // The current value is read (blank means 0), stepped and clamped. At 0, minus gives -1
            // and clamps back to 0. Long keeps plus at Int.MAX_VALUE from wrapping when max is
            // null.
            field.setText(clamp(readCount(field, max) - 1L, max).toString())
        }
        findViewById<Button>(plusId).setOnClickListener {
            field.setText(clamp(readCount(field, max) + 1L, max).toString())
        }
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Blank or partial input is left alone while typing and read as 0 when saving.
                val value = s?.toString()?.trim()?.toLongOrNull() ?: return
                val clamped = clamp(value, max)
                // Example with max 100: typing 150 clamps to 100, so the text is replaced. That
                // setText runs this watcher again, which sees 100 and stops.
                if (clamped.toLong() != value) {
                    field.setText(clamped.toString())
                    // setText moves the caret to the start, so it is put back at the end.
                    field.setSelection(field.text.length)
                }
            }
        })
    }

    private fun readCount(field: EditText, max: Int?): Int =
        clamp(field.text.toString().trim().toLongOrNull() ?: 0L, max)

    /**
     * A null max leaves only Int.MAX_VALUE as the upper bound. For example, 2147483648 with max
     * null gives 2147483647, and -3 gives 0.
     */
    private fun clamp(value: Long, max: Int?): Int =
        value.coerceIn(0L, (max ?: Int.MAX_VALUE).toLong()).toInt()

    private fun setUpRating() {
        // The score format from the preferences picks which rating container shows and which
        // widget is set up below.
        val format = PreferenceManager.getScoreFormat(this)
        val containers = mapOf<ScoreFormat, View>(
            ScoreFormat.POINT_100 to binding.uiRatingContainerPoint100,
            ScoreFormat.POINT_10_DECIMAL to binding.uiRatingContainerPoint10dec,
            ScoreFormat.POINT_10 to binding.uiRatingContainerPoint10,
            ScoreFormat.POINT_5 to binding.uiRatingContainerPoint5,
            ScoreFormat.POINT_3 to binding.uiRatingContainerPoint3
        )
        containers.forEach { (containerFormat, container) ->
            container.visibility = if (containerFormat == format) View.VISIBLE else View.GONE
        }

        // The rating is kept in the format's own scale; widgets only write it when the user moves them.
        val rating = edited.rating
        when (format) {
            ScoreFormat.POINT_100 -> setUpSeekBar(binding.uiSkbrRatingPoint100Seekbar,
                binding.uiTxtRatingPoint100, 100, rating.roundToInt(),
                { it.toDouble() }, { it.toString() })
            // The bar counts tenths: a rating of 7.5 starts it at 75, and moving it to 83 stores
            // 8.3.
            ScoreFormat.POINT_10_DECIMAL -> setUpSeekBar(binding.uiSkbrRatingPoint10decSeekbar,
                binding.uiTxtRatingPoint10dec, 100, (rating * 10).roundToInt(),
                { it / 10.0 }, { (it / 10.0).stringWithDecimal })
            ScoreFormat.POINT_10 -> setUpSeekBar(binding.uiSkbrRatingPoint10Seekbar,
                binding.uiTxtRatingPoint10, 10, rating.roundToInt(),
                { it.toDouble() }, { it.toString() })
            ScoreFormat.POINT_5 -> setUpStars(rating)
            ScoreFormat.POINT_3 -> setUpSmileys(rating)
        }
    }

    private fun setUpSeekBar(seekBar: SeekBar, label: TextView, max: Int, initial: Int,
                             toRating: (Int) -> Double, toText: (Int) -> String) {
        // max is set before progress, so progress is clamped against the right scale. A stored
        // value outside 0..max shows at the nearest end, but edited keeps the stored value until
        // the user moves the bar.
        seekBar.max = max
        seekBar.progress = initial.coerceIn(0, max)
        label.text = toText(seekBar.progress)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                label.text = toText(progress)
                // Only user moves write; the progress set above fires no write.
                if (fromUser) edited.rating = toRating(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun setUpStars(rating: Double) {
        binding.uiStarBarRating.numStars = 5
        binding.uiStarBarRating.stepSize = 1f
        // Whole stars from 0 to 5; a stored 3.6 shows as 4 stars.
        binding.uiStarBarRating.rating = rating.roundToInt().coerceIn(0, 5).toFloat()
        binding.uiStarBarRating.setOnRatingBarChangeListener { _, stars, fromUser ->
            if (fromUser) edited.rating = stars.roundToInt().toDouble()
        }
    }

    private fun setUpSmileys(rating: Double) {
        val radios = listOf(binding.uiRadioRatingNegative, binding.uiRadioRatingNeutral,
            binding.uiRadioRatingPositive)
        // 1 to 3 pick a smiley; 0 (or anything else) leaves none checked.
        radios.getOrNull(rating.roundToInt() - 1)?.let { binding.uiRatingContainerPoint3.check(it.id) }
        // A cleared group reports an id that matches no radio, so it falls to else and stores 0.0.
        binding.uiRatingContainerPoint3.setOnCheckedChangeListener { _, checkedId ->
            edited.rating = when (checkedId) {
                binding.uiRadioRatingNegative.id -> 1.0
                binding.uiRadioRatingNeutral.id -> 2.0
                binding.uiRadioRatingPositive.id -> 3.0
                else -> 0.0
            }
        }
    }

    private fun setUpRepeat() {
        binding.uiTxtRepeatHeader.text = getString(if (media.isAnime) R.string.rewatches else R.string.rereads)
        binding.uiTxtRepeatCount.text = edited.repeated.toString()
        findViewById<Button>(R.id.ui_btn_repeat_minus).setOnClickListener { changeRepeat(-1) }
        findViewById<Button>(R.id.ui_btn_repeat_plus).setOnClickListener { changeRepeat(1) }
    }

    private fun changeRepeat(by: Int) {
        // Repeats never go below 0 and have no upper limit; the change goes straight into edited.
        edited.repeated = (edited.repeated + by).coerceAtLeast(0)
        binding.uiTxtRepeatCount.text = edited.repeated.toString()
    }

    private fun setUpDates() {
        showDates()
        binding.startDateTextfield.setOnClickListener {
            pickDate(edited.startDate) { edited.startDate = it }
        }
        binding.endDateTextfield.setOnClickListener {
            pickDate(edited.endDate) { edited.endDate = it }
        }
    }

    private fun showDates() {
        // An unset date shows the not_set text instead.
        binding.startDateTextfield.text = edited.startDate?.format(dateFormatter) ?: getString(R.string.not_set)
        binding.endDateTextfield.text = edited.endDate?.format(dateFormatter) ?: getString(R.string.not_set)
    }

    private fun pickDate(current: LocalDate?, onPicked: (LocalDate) -> Unit) {
        // The picker opens on the current date, or on today when none is set.
        val initial = current ?: LocalDate.now()
        // DatePickerDialog counts months from 0, LocalDate from 1.
        DatePickerDialog(this, { _, year, month, day ->
            onPicked(LocalDate.of(year, month + 1, day))
            // The chosen date is written through onPicked first, then both fields are redrawn from
            // edited.
            showDates()
        }, initial.year, initial.monthValue - 1, initial.dayOfMonth).show()
    }

    private fun confirmDelete() {
        // Choosing No only closes the dialog; nothing changes.
        AlertDialog.Builder(this)
            .setTitle(R.string.alert_delete_title)
            .setMessage(getString(R.string.alert_delete_message, media.name.userPreferred))
            .setPositiveButton(R.string.yes) { _, _ ->
                // The media leaves the lists, so finish() must not save it back.
                shouldSave = false
                // shouldSave is cleared above before finish() runs, so the deleted media is not
                // saved back.
                DataManager.delete(this, media)
                finish()
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }
}
