/*
 * Shows one calculator result as a full-screen dialog: the violation text with highlighted parts,
 * the fine, the points and the suspension. A value of -1 is shown as a variable result. The advice
 * and appeal sections are filled from the activity-scoped violation view model. A pointer on a
 * scale is rotated to the angle that VmCalculatorResult computes. Sharing draws the result
 * container into a bitmap and saves it as a JPEG through MediaStore. It then opens a share
 * chooser, after first asking for storage permission below Android Q. The result must be read from
 * the arguments before the view model is first used, since its factory reads it.
 */
package de.dalreria.bussgeld.ui.violation.result

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide

import de.galdabex.utils.extensions.crossfade
import de.galdabex.utils.viewbinding.viewBinding
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.api.data.CalculatorResponse
import de.dalreria.bussgeld.databinding.FragmentCalculatorResultBinding
import de.dalreria.bussgeld.ui.violation.detail.VmViolationDetail

import timber.log.Timber

class FragmentCalculatorResult : DialogFragment() {
    /**
     * Assigned in onViewCreated from the arguments; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var result: CalculatorResponse.Result

    private val violationVm: VmViolationDetail by activityViewModels()
    /**
     * The factory lambda runs only on first access to vm, which happens at the pointer animation,
     * after result has been assigned.
     */
    private val vm: VmCalculatorResult by viewModels { VmCalculatorResult.Factory(result) }
    private val ui: FragmentCalculatorResultBinding by viewBinding(FragmentCalculatorResultBinding::bind)

    /**
     * Stores the result in the arguments bundle, so it also survives recreation of the fragment;
     * call this before showing the dialog, and it returns this for chaining.
     */
    fun withData(result: CalculatorResponse.Result): FragmentCalculatorResult {
        arguments = bundleOf("PAYLOAD" to result)
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_calculator_result, container)
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a payload the method returns early, so no text, listeners or animation are set
        // up and result stays uninitialized.
        result = arguments?.getParcelable<CalculatorResponse.Result>("PAYLOAD") ?: run {
            Timber.w("Fragment created without payload")
            return
        }

        // Masking with 0xFFFFFF drops the alpha byte, so a color such as 0xFF123456 becomes
        // "#123456", a form the HTML font tag accepts.
        val orange = String.format("#%06X", (0xFFFFFF and ResourcesCompat.getColor(resources, R.color.orange, null)))
        // Bold parts are enlarged and colored, and each line break is followed by "- " so the
        // lines read like list items.
        val violationText = result.text
            .replace("<strong>", "<strong><big><font color='$orange'>")
            .replace("</strong>", "</font></big></strong>")
            .replace("<br>", "<br>- ")

        ui.violationText.text = Html.fromHtml(violationText)

        // -1 marks a result that cannot be fixed in advance, so the variable placeholder is shown
        // instead of a formatted amount; the points and suspension fields below follow the same
        // rule.
        ui.fineAmount.text = result.fine.let {
            if (it == -1) getString(R.string.calculator_variable_result)
            else getString(R.string.calculator_fine, it)
        }
        ui.pointsAmount.text = result.points.let {
            if (it == -1) getString(R.string.calculator_variable_result)
            else it.toString()
        }
        ui.suspensionAmount.text = result.suspension.let {
            if (it == -1) getString(R.string.calculator_variable_result)
            else getString(R.string.calculator_months, it)
        }

        // A non-empty invalidText is shown as advice; a null violation or empty text hides the
        // advice container.
        violationVm.violation.observe(viewLifecycleOwner) { violation ->
            if (!violation?.invalidText.isNullOrEmpty()) {
                ui.adviceText.text = violation?.invalidText
            } else {
                ui.adviceContainer.isVisible = false
            }
        }

        // Read once from the current value rather than observed, so the appeal section is set up
        // only if the violation is already loaded when the view is created.
        val appealCalculatorData = violationVm.violation.value?.appealCalculator

        if (appealCalculatorData != null && appealCalculatorData.active) {
            ui.appealContainer.isVisible = true
            ui.appealCalculatorHeadline.text = appealCalculatorData.headline
            ui.appealCalculatorText.text = appealCalculatorData.text
            ui.appealCalculatorButton.text = appealCalculatorData.buttonText
            ui.appealCalculatorButton.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        appealCalculatorData.url.toUri()
                    )
                )
            }
        }

        // Tapping the background only hides the dialog, while the close button dismisses it.
        ui.root.setOnClickListener { dialog?.hide() }
        ui.shareBtn.setOnClickListener { tryToStartSharing() }
        ui.toolbarShareBtn.setOnClickListener { tryToStartSharing() }
        ui.closeBtn.setOnClickListener { dialog?.dismiss() }

        // Rotates to the angle from the view model over 2.5 seconds, starting after a half-second
        // delay.
        ui.pointer.animate()
            .rotation(vm.needlePosition)
            .setDuration(2500)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay(500)
            .start()

        Glide.with(this)
            .load(R.drawable.scale)
            .crossfade()
            .into(ui.scale)
    }

    override fun getTheme() = R.style.FullScreenDialog

    /**
     * Returns null only when MediaStore refuses the insert; if writing the bytes fails, the error
     * is logged and the uri of the new entry is still returned.
     */
    private fun saveImageToDisk(bitmap: Bitmap): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, "title")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on, the relative path puts the image in a Pictures subfolder, and no
                // storage permission is needed.
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Bußgeld/")
            }
        }

        val uri = requireContext().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        ) ?: return null

        try {
            requireContext().contentResolver.openOutputStream(uri).let { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out!!)
                out.close()
            }
        } catch(e: Exception) {
            Timber.d(e, "Failed to write bitmap")
        }

        return uri
    }

    private fun saveToDiskAndStartIntent() {
        // The bitmap matches the container's current size, so the container must already be laid
        // out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(ui.container.width, ui.container.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        ui.container.draw(canvas)

        val uri: Uri? = saveImageToDisk(bitmap)

        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/jpeg"
            // The stream extra may be null when saving failed, and the chooser is started anyway.
            putExtra(Intent.EXTRA_STREAM, uri)
        }

        val chooserIntent = Intent.createChooser(shareIntent, getString(R.string.calculator_share_title))
        startActivity(chooserIntent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            STORAGE_PERMISSION_REQUEST_CODE -> {
                // The first permission that is denied with no rationale left shows the notice and
                // stops; any other denial, or a cancelled request with no results, stops as well.
                // Otherwise sharing is retried.
                permissions.forEachIndexed { index, name ->
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED
                        && !shouldShowRequestPermissionRationale(name)) {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.calculator_share_rejected_title)
                            .setMessage(R.string.calculator_share_rejected_messsage)
                            .setPositiveButton(android.R.string.ok) { _, _ -> }
                            .show()

                        return
                    }
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) return
                }

                if (grantResults.isNotEmpty()) tryToStartSharing()
            }
        }
    }

    /**
     * Below Q, writing to shared storage needs WRITE_EXTERNAL_STORAGE. If it is missing, the
     * request answer comes back through onRequestPermissionsResult, which calls this method again
     * once the permission is granted.
     */
    private fun tryToStartSharing() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_REQUEST_CODE)
        } else {
            saveToDiskAndStartIntent()
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the answer to the storage request.
         */
        const val STORAGE_PERMISSION_REQUEST_CODE = 101
    }
}
