package com.britetra.oujo.viewelements

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * A RadioButton that a second tap on the checked button unchecks, so a choice can go back to none.
 */
class UncheckableRadioButton(context: Context, attrs: AttributeSet?) : RadioButton(context, attrs) {
    override fun toggle() {
        if (isChecked) (parent as? RadioGroup)?.clearCheck() ?: run { isChecked = false }
        else super.toggle()
    }
}
