/*
 * Inflates a search bar with a start icon, a close icon and a text field, and drives an optional
 * overlay that covers the window around the bar while the field is active. SearchViewBuilder
 * collects options, inflates R.layout.lib_search, wires the listeners and can defer building the
 * overlay until the bar's first layout. Touching the field calls showRelativeSearch, which focuses
 * it, shows the keyboard, freezes the nearest SBRecyclerView ancestor and reveals the overlay. The
 * IME search action, or cancelSearch, leads to closeRelativeSearch, which undoes those steps.
 * Events go out through OnSearchViewEventListener, and searchString keeps the last submitted
 * query.
 */
package com.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixnevex.model.view.SBRecyclerView
import com.ixnevex.newsmodule.R

/**
 * The constructor is private, so instances come only from SearchViewBuilder.build, which fills
 * these views through the private setters from findViewById; each stays null if the layout lacks
 * its id.
 */
class SearchViewUtils private constructor() {

    @JvmField var imageStart: ImageView? = null
    @JvmField var imageClose: ImageView? = null
    @JvmField var searchView: View? = null
    @JvmField var searchEdit: EditText? = null

    // Overlay covering the screen while the relative search is shown
    var searchSuspensionView: View? = null

    private fun setSearchView(searchView: View?) {
        this.searchView = searchView
    }

    fun getSearchView(): View? {
        return searchView
    }

    private fun setImageStart(imageStart: ImageView?) {
        this.imageStart = imageStart
    }

    fun getImageStart(): ImageView? {
        return imageStart
    }

    private fun setImageClose(imageClose: ImageView?) {
        this.imageClose = imageClose
    }

    fun getImageClose(): ImageView? {
        return imageClose
    }

    private fun setSearchEdit(searchEdit: EditText?) {
        this.searchEdit = searchEdit
    }

    fun getSearchEdit(): EditText? {
        return searchEdit
    }

    /**
     * Set by build from the builder; when null, text, search and show/close events are dropped.
     */
    var listenerOn: OnSearchViewEventListener? = null

    /**
     * Holds the text submitted by the last IME search action and starts empty; cancelSearch writes
     * it back into the field.
     */
    var searchString: String = ""

    /**
     * Runs on every touch event the field receives, so it can repeat while the search is already
     * shown; the start icon stays unclickable until closeRelativeSearch.
     */
    fun showRelativeSearch() {
        imageStart?.isClickable = false
        searchEdit?.setCursorVisible(true)
        val text = searchEdit!!.text
        // The close icon appears only when there is text to clear; the text watcher keeps it in
        // step afterwards.
        if (text.isNotEmpty()) {
            imageClose?.setVisibility(View.VISIBLE)
        }

        // The field is focused before the keyboard request, since showSoftInput acts on the view
        // that has focus.
        searchEdit?.requestFocus()
        showKeyBoard()

        val recyclerView = findSearchParent()
        recyclerView?.setLayoutFrozen(true)
        // The bar may have moved since the overlay was built, so its strips are re-measured before
        // it becomes visible.
        updateSearchViewSuspensionPosition()
        searchSuspensionView?.setVisibility(View.VISIBLE)
        listenerOn?.onShowSearchRelativeView()
    }

    /**
     * Walks up the parent chain until it meets an SBRecyclerView or runs out of parents; returns
     * null if searchEdit is null or there is no such ancestor.
     */
    private fun findSearchParent(): SBRecyclerView? {
        var p = searchEdit?.getParent()
        while (p != null && p !is SBRecyclerView) {
            p = p.getParent()
        }
        return p as SBRecyclerView?
    }

    /**
     * Reverses showRelativeSearch but leaves the text and searchString as they are.
     */
    fun closeRelativeSearch() {
        imageStart?.isClickable = true
        imageClose?.setVisibility(View.GONE)
        searchEdit?.setCursorVisible(false)
        closeKeyBoard()
        searchSuspensionView?.setVisibility(View.GONE)
        val recyclerView = findSearchParent()
        recyclerView?.setLayoutFrozen(false)
        listenerOn?.onCloseSearchRelativeView()
    }

    private fun closeKeyBoard(){
        val imm: InputMethodManager? = searchView?.getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(searchEdit!!.windowToken, 0)
    }

    private fun showKeyBoard(){
        val imm: InputMethodManager? = searchView?.getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Removes any earlier overlay from its parent, then defers building until the bar's next
     * layout, because its screen position and height are not known before then.
     */
    private fun buildSearchViewSuspension(
        activity: Activity,
        topColor: Int = Color.TRANSPARENT,
        bottomColor: Int = Color.parseColor("#80000000")
    ) {
        if (searchSuspensionView != null) {
            var p: ViewGroup? = searchSuspensionView!!.parent as ViewGroup?
            if (p != null) {
                p.removeView(searchSuspensionView)
            }
        }
        val layoutL: View.OnLayoutChangeListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                val window: Window = activity.window
                val decorView = window.decorView

                // The overlay is added straight to the decor view, so it spans the whole window
                // over the activity's content.
                val contentView = decorView as ViewGroup
                val params: ViewGroup.LayoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                val linear = LinearLayout(activity)
                linear.setOrientation(LinearLayout.VERTICAL)
                linear.setBackgroundColor(Color.TRANSPARENT)
                contentView.addView(linear, params)

                val top = View(activity)
                // The empty listener makes the top strip clickable, so it takes taps meant for
                // content above the bar.
                top.setOnClickListener {
                }
                top.setBackgroundColor(topColor)
                // Example: bar top at y=200 and height 56 gives a 200-pixel top strip and a bottom
                // strip starting 56 pixels lower, leaving the band from 200 to 256 covered only by
                // the transparent, unclickable LinearLayout.
                val location = intArrayOf(0, 0)
                searchView?.getLocationOnScreen(location)
                val topParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    location[1]
                )
                linear.addView(top, topParams)

                val bottom = View(activity)
                bottom.setBackgroundColor(bottomColor)
                val bottomParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                bottomParams.topMargin = searchView!!.height
                // Tapping the dimmed area below the bar restores the last query and closes the
                // search.
                bottom.setOnClickListener {
                    cancelSearch()
                }
                linear.addView(bottom, bottomParams)
                searchSuspensionView = linear

                // The overlay stays hidden until showRelativeSearch reveals it.
                searchSuspensionView?.visibility = View.GONE
                // Removing the listener makes the build run once; each later layout would
                // otherwise add another overlay to the decor view.
                searchView?.removeOnLayoutChangeListener(this)
            }

        }
        searchView?.addOnLayoutChangeListener(layoutL)
    }

    /**
     * Does nothing until the overlay exists; it relies on child 0 being the top strip and child 1
     * the bottom strip, the order the overlay is built in.
     */
    fun updateSearchViewSuspensionPosition() {
        if (searchSuspensionView != null) {
            val l = searchSuspensionView as LinearLayout

            val location = intArrayOf(0, 0)
            searchView?.getLocationOnScreen(location)
            val topParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                location[1]
            )
            l.getChildAt(0).layoutParams = topParams

            val bottomParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            bottomParams.topMargin = searchView!!.height
            l.getChildAt(1).layoutParams = bottomParams
        }
    }

    /**
     * Unsubmitted edits are discarded; setText fires the text watcher, so onTextChange reports the
     * restored query before the close callbacks.
     */
    fun cancelSearch() {
        searchEdit?.setText(searchString)
        searchEdit?.clearFocus()
        closeRelativeSearch()
    }

    /**
     * Each build call inflates a new bar and wires a new SearchViewUtils with the options set so
     * far.
     */
    class SearchViewBuilder(private val context: Context) {
        private var parent: ViewGroup? = null
        private var attentionParent = false
        private var listenerOn: OnSearchViewEventListener? = null

        private var activity: Activity? = null
        private var needSuspensionView = false
        private var topColor: Int = Color.TRANSPARENT
        /**
         * Used only after needSuspensionView, which always overwrites it.
         */
        private var bottomColor: Int = 0

        /**
         * When attentionParent is true, inflate attaches the layout and returns the parent itself,
         * so searchView becomes the parent and the child lookups search all of it.
         */
        fun setSearchParent(
            parent: ViewGroup,
            attentionParent: Boolean = false
        ): SearchViewBuilder {
            this.parent = parent
            this.attentionParent = attentionParent
            return this
        }

        fun setSearchViewEventListener(listenerOn: OnSearchViewEventListener): SearchViewBuilder {
            this.listenerOn = listenerOn
            return this
        }

        /**
         * needSuspensionView defaults to false, so passing only the activity does not enable the
         * overlay.
         */
        fun needSuspensionView(
            activity: Activity,
            needSuspensionView: Boolean = false,
            topColor: Int = Color.TRANSPARENT,
            bottomColor: Int = Color.parseColor("#80000000")
        ): SearchViewBuilder {
            this.activity = activity
            this.needSuspensionView = needSuspensionView
            this.topColor = topColor
            this.bottomColor = bottomColor
            return this
        }

        @SuppressLint("ClickableViewAccessibility")
        fun build(): SearchViewUtils {
            val searchViewUtils = SearchViewUtils()
            searchViewUtils.listenerOn = listenerOn
            searchViewUtils.setSearchView(
                LayoutInflater.from(context)
                    .inflate(R.layout.lib_search, parent, attentionParent)
            )

            searchViewUtils.setImageStart(searchViewUtils.getSearchView()?.findViewById(R.id.image_start))
            // The start and close click lambdas capture the builder's listener, so later changes
            // to searchViewUtils.listenerOn do not reach these two callbacks.
            searchViewUtils.getImageStart()?.setOnClickListener {
                listenerOn?.onStartImageClick()
            }

            searchViewUtils.setImageClose(searchViewUtils.getSearchView()?.findViewById(R.id.image_close))
            searchViewUtils.getImageClose()?.setOnClickListener {
                // Clearing the text fires the watcher, which hides the close icon and reports an
                // empty string before onCloseImageClick.
                searchViewUtils.getSearchEdit()?.setText("")
                listenerOn?.onCloseImageClick()
            }

            searchViewUtils.setSearchEdit(searchViewUtils.getSearchView()?.findViewById(R.id.searchText))
            searchViewUtils.getSearchEdit()?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Runs on every change, whether typed or set in code, so the close icon visibility
                // always matches whether the field is empty.
                override fun afterTextChanged(s: Editable?) {
                    val text = searchViewUtils.getSearchEdit()!!.text
                    if (text.isEmpty()) {
                        searchViewUtils.getImageClose()?.setVisibility(View.GONE)
                    } else {
                        searchViewUtils.getImageClose()?.setVisibility(View.VISIBLE)
                    }
                    searchViewUtils.listenerOn?.onTextChange(
                        searchViewUtils.getSearchEdit()!!.text.toString()
                    )
                }
            })

            searchViewUtils.getSearchEdit()
                ?.setOnTouchListener(object : View.OnTouchListener {
                    // Returning false lets the EditText still handle the touch for focus and
                    // cursor placement.
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        searchViewUtils.showRelativeSearch()
                        return false
                    }
                })

            searchViewUtils.getSearchEdit()
                ?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                        v: TextView?,
                        actionId: Int,
                        event: KeyEvent?
                    ): Boolean {
                        // Only the search action is consumed; other actions return false so their
                        // default handling proceeds.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // Closing first means onCloseSearchRelativeView fires before onSearch
                            // receives the stored query.
                            searchViewUtils.closeRelativeSearch()
                            searchViewUtils.searchString =
                                searchViewUtils.getSearchEdit()?.text.toString()
                            searchViewUtils.listenerOn?.onSearch(searchViewUtils.searchString)
                            return true
                        }
                        return false
                    }
                })

            // Without an activity the overlay is never built; searchSuspensionView stays null and
            // the show and close paths skip it.
            if (needSuspensionView){
                if (activity != null) {
                    searchViewUtils.buildSearchViewSuspension(activity!!, topColor, bottomColor)
                }else{
                    Log.e("SearchViewUtils", "needSuspensionView is true but activity is null")
                }
            }

            return searchViewUtils
        }
    }

}
