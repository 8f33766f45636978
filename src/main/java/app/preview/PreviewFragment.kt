/*
 * Shows a photo loaded from a path in its arguments, with rounded corners. It reports the user's
 * choice to accept or retry through the fragment result API, then pops itself off the back stack.
 * The parent reads the result under RESULT_KEY, with the PreviewAction stored under ACTION_KEY. A
 * back callback is registered on attach and removed when the view is destroyed, and the loaded
 * bitmap is recycled at that same point.
 */
package app.preview

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import b6.PreviewBinding
import app.action.PreviewAction
import util.BitmapLoader

class PreviewFragment : Fragment() {

    private var binding: PreviewBinding? = null
    private val backCallback: BackCallback by lazy { BackCallback() }
    private var bitmap: Bitmap? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as the lifecycle owner means backCallback only receives back
        // presses while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PreviewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bitmapPath = arguments?.getString(PREVIEW_PHOTO_KEY)
        // Without a path, no image is loaded and bitmap stays null, but both buttons are still
        // wired.
        if (bitmapPath != null) {
            bitmap = BitmapLoader.load(bitmapPath)
            val rounded = RoundedBitmapDrawableFactory.create(resources, bitmap)
            rounded.cornerRadius = RADIUS
            binding!!.previewImage.setImageDrawable(rounded)
        }
        binding!!.acceptButton.setOnClickListener(::onAcceptClick)
        binding!!.retryButton.setOnClickListener(::onRetryClick)
    }

    override fun onDestroyView() {
        // Copied to a local so the smart cast holds; a bitmap that is already recycled is skipped.
        val bitmap = bitmap
        if (bitmap != null && bitmap.isRecycled.not()) {
            bitmap.recycle()
        }
        super.onDestroyView()
        binding = null
        backCallback.remove()
    }

    private fun onAcceptClick(view: View) {
        sendResult(PreviewAction.ACCEPT_PHOTO)
        parentFragmentManager.popBackStack()
    }

    private fun onRetryClick(view: View) {
        sendResult(PreviewAction.TRY_AGAIN)
        parentFragmentManager.popBackStack()
    }

    private fun sendResult(action: PreviewAction) {
        setFragmentResult(RESULT_KEY, bundleOf(ACTION_KEY to action))
    }

    companion object {

        const val RESULT_KEY = "CAF_PREVIEW_FRAGMENT_RESULT_KEY"
        const val ACTION_KEY = "CAF_PREVIEW_FRAGMENT_ACTION_KEY"
        const val PREVIEW_PHOTO_KEY = "CAF_PREVIEW_FRAGMENT_PHOTO_KEY"
        private const val RADIUS = 50F
    }
}
