/*
 * A ConstraintLayout that inflates a card layout into itself and shows a coloured message card
 * that hides itself after a delay. showPopup fades the card in, sets its text and background
 * colour, and schedules a TimerTask that switches to the main thread to set the card GONE.
 * hidePopup cancels that timer and hides the card at once. The single timer field is shared state:
 * each showPopup cancels and replaces it, so only the most recent call decides when the card
 * disappears.
 */
package de.dalreria.bussgeld.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.ViewNotificationPopupBinding
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Example: a 40-character text with no explicit duration stays on screen for 2000 + 40 * 35 = 3400
 * ms.
 */
private const val POPUP_MESSAGE_SCREEN_TIME_PER_CHAR_MS = 35L
private const val POPUP_MESSAGE_SCREEN_TIME_BASE_MS = 2000L

class NotificationPopup : ConstraintLayout{

    private lateinit var ui: ViewNotificationPopupBinding

    /**
     * Replaced rather than reused in showPopup, because a cancelled java.util.Timer rejects any
     * further schedule call.
     */
    private var timer = Timer()

    constructor(context: Context) : super(context){
        initView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){ initView(context, attrs, defStyle) }

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {

        val view = inflate(context, R.layout.view_notification_popup, this)
        ui = ViewNotificationPopupBinding.bind(view)
    }

    fun showPopup(text: String, color: Int, durationInMillis: Long? = null){
        ui.infoCard.visibility = View.VISIBLE
        ui.infoCard.alpha = 0f
        ui.infoCard.animate().alpha(1f).setDuration(250).start()
        ui.infoText.text = text
        // color is a colour resource id that ContextCompat resolves, not an ARGB value.
        ui.infoCard.setCardBackgroundColor(ContextCompat.getColor(context, color))
        ui.infoText.setTextColor(Color.WHITE)

        // Without an explicit duration, longer texts stay on screen longer
        val time: Long = if(durationInMillis == null){
            POPUP_MESSAGE_SCREEN_TIME_BASE_MS + text.length * POPUP_MESSAGE_SCREEN_TIME_PER_CHAR_MS
        }else {
            durationInMillis
        }

        // Replace any pending hide so only the latest popup's timer applies
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's own background thread, so the visibility
                // change is dispatched to the main thread.
                GlobalScope.launch(Dispatchers.Main) {
                    ui.infoCard.visibility =  View.GONE
                }
            }
        }, time)
    }

    fun hidePopup(){
        timer.cancel()
        ui.infoCard.visibility =  View.GONE
    }

}
