/*
 * Builds a fragment that shows one web page. `newInstance` packs a URL and a title into the
 * arguments, which `onCreate` reads back. `onCreateView` puts the title in the action bar and
 * loads the URL in a WebView with JavaScript and DOM storage on. After each finished page, the
 * WebViewClient stops the refresh spinner and turns the back callback on or off. The binding lives
 * only from `onCreateView` to `onDestroyView`.
 */
package net.zalmeza.ria60it.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import net.zalmeza.ria60it.databinding.FragmentWebViewBinding

/**
 * Keys shared by `newInstance`, which writes them, and `onCreate`, which reads them.
 */
private const val ARG_URL = "url"
private const val ARG_TITLE = "title"

/**
 * Shows one web page. Links open inside it, Back goes back in its history first, and pull to
 * refresh reloads the page.
 */
class WebViewFragment : Fragment() {

    /**
     * Holds a value only while the view exists; later callbacks read it through `?.`, so they do
     * nothing once the view is gone.
     */
    private var _binding: FragmentWebViewBinding? = null
    private var url: String? = null
    private var title: String = ""

    /**
     * Starts disabled, so Back goes past this fragment until a finished page has history to return
     * to.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            _binding?.webView?.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString(ARG_URL)
            title = it.getString(ARG_TITLE) ?: ""
        }
        // Tied to this fragment's lifecycle, so the dispatcher asks it only while the fragment is
        // started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).supportActionBar?.title = title
        val binding = FragmentWebViewBinding.inflate(inflater, container, false)
        _binding = binding
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                _binding?.swipeRefreshLayout?.isRefreshing = false
                // Checked again after every load. On the first page `canGoBack` is false, so Back
                // leaves the fragment; after a followed link it is true, so Back returns to the
                // page before.
                backCallback.isEnabled = view.canGoBack()
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener { binding.webView.reload() }
        // With a null URL nothing loads and the spinner is not shown.
        url?.let {
            binding.swipeRefreshLayout.isRefreshing = true
            binding.webView.loadUrl(it)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Back no longer reaches a WebView that has been torn down while the fragment waits on the
        // back stack.
        backCallback.isEnabled = false
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String?, title: String) =
            WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_TITLE, title)
                }
            }
    }
}
