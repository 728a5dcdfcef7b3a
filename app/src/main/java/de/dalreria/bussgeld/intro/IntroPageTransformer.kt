/*
 * Animates the views inside each intro page as the ViewPager2 swipes, where position is the page's
 * offset in page widths: 0 when centred and ±1 one page away. Pages at or beyond ±1 are pushed a
 * full width and hidden, and the centred page has its children reset. In between, each child gets
 * its own shift and fade, so the layers slide at different speeds.
 */
package de.dalreria.bussgeld.intro

import android.view.View

import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2

import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.FragmentIntroPageBinding

import kotlin.math.abs

/**
 * Moves and fades the elements to and from the sides of the [ViewPager2] used in
 * [ActivityIntro]
 */
object IntroPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // Binds anew on every frame from the page's rootContainer. The page-two and page-four
        // views are set for every page, so the layout must contain all of them, even when they are
        // hidden.
        val ui = FragmentIntroPageBinding.bind(view.findViewById(R.id.rootContainer))
        when {
            position <= -1f || position >= 1f -> {
                view.translationX = view.width * position
                view.alpha = 0f
            }
            position == 0f -> {
                view.translationX = view.width * position
                view.alpha = 1f
                // The page's views drop the shift and fade of the last frame.
                ui.root.children.forEach { it.translationX = 0f; it.alpha = 1f }
            }
            else -> {
                val alphaFactor: Float = 1.5f
                // At |position| 0.4, quick is 0.4, medium 0.2 and slow -3.8. The three reach zero
                // at about 0.667, 0.5 and 0.083, so slow-fading views vanish as soon as the swipe
                // starts.
                val fadeOutQuick: Float = 1 - abs(position) * alphaFactor
                val fadeOutMedium: Float = 1 - abs(position) * (alphaFactor + .5f)
                val fadeOutSlow: Float = 1 - abs(position) * (alphaFactor + 10.5f)
                /** Animation shifting by 1.6 of [ViewPager2] width */
                val shift1n6: Float = (view.width * position) * (alphaFactor + .1f)
                /** Animation shifting by 1.8 times [ViewPager2] width */
                val shift1n8: Float = (view.width * position) * (alphaFactor + .3f)

                ui.firstPicturePage2.apply {
                    translationX = shift1n6
                    alpha = fadeOutMedium
                }
                ui.secondPicturePage2.apply {
                    translationX = shift1n8
                    alpha = fadeOutQuick
                }
                ui.thirdPicturePage2.apply {
                    translationX = shift1n8
                    alpha = fadeOutQuick
                }
                ui.fourthPicturePage2.apply {
                    translationX = shift1n6
                    alpha = fadeOutSlow
                }
                ui.fifthPicturePage2.apply {
                    translationX = shift1n6
                    alpha = fadeOutMedium
                }
                ui.firstPicturePage4.apply {
                    translationX = shift1n6
                    // Unlike its neighbours, this picture slides but stays fully opaque.
                    alpha = 1f
                }
                ui.secondPicturePage4.apply {
                    // Fades only and is not moved here, reaching zero at |position| of about
                    // 0.556.
                    alpha = 1 - abs(position) * (alphaFactor + .3f)
                }
                ui.title.apply {
                    translationX = (view.width * position) * 3f
                    alpha = fadeOutQuick
                }
                ui.content.apply {
                    translationX = shift1n6
                    alpha = fadeOutQuick
                }
                ui.picture.apply {
                    translationX = (view.width * position)
                    alpha = fadeOutQuick
                }
                ui.actionButton.apply {
                    // The negative sign slides the button against the page's own direction, so it
                    // moves across the content instead of with it.
                    translationX = (view.width * -position)
                    alpha = fadeOutSlow
                }
                //Close button is only moved, not faded
                ui.close.apply {
                    translationX = (view.width * -position)
                }
            }
        }
    }
}
