package xyz.zaldanix.praiseapp.ui

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import xyz.zaldanix.praiseapp.R

/**
 * Header view with a title and a sub-title {@link TextView}.
 */
class HeaderView : LinearLayout {

    /**
     * Stays null until onFinishInflate. Binding before then does nothing because of the safe
     * calls.
     */
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null

    /**
     * Creates a panel header view. This panel header has a header and sub-header text sections.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * This super constructor only exists from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)


    // Helper method to configure each TextView with the provided header and sub-header text.
    // If no data is provided then the TextView is hidden.
    private fun setTextOrHide(tv: TextView?, text: String?) {
        when {
            // Null, empty or whitespace-only text hides the view instead of showing a blank line.
            text == null || text.isBlank() -> tv?.visibility = GONE
            else -> tv?.apply {
                this.text = text
                visibility = VISIBLE
            }
        }
    }

    /**
     * Binds text to the sub-title {@link TextView} within the view.
     */
    fun bindSubtitleTo(subTitle: String) = setTextOrHide(this.subTitleView, subTitle)

    /**
     * Binds text to the title {@link TextView} within the view.
     */
    fun bindTitleTo(title: String) = setTextOrHide(this.titleView, title)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // These run only after the child views are inflated. A layout without these ids leaves the
        // fields null, so later binds are ignored.
        this.titleView = this.findViewById(R.id.header_view_title)
        this.subTitleView = this.findViewById(R.id.header_view_sub_title)
    }
}
