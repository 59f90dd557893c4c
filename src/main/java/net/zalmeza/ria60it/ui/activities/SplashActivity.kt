/*
 * Shows a splash screen that checks connectivity, fetches a Radio through API.getRadio and opens
 * MainActivity with it. start runs on creation and again on each retry tap. The shared callback
 * sends success to startMainActivity and failure to showError. showLoading shows either the
 * progress bar or the retry button and error text, never both. Offline, no request is sent and the
 * base error string is shown.
 */
package net.zalmeza.ria60it.ui.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.AlarmClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity

import net.zalmeza.ria60it.R
import net.zalmeza.ria60it.api.API
import net.zalmeza.ria60it.api.ApiCallback
import net.zalmeza.ria60it.databinding.ActivitySplashBinding
import net.zalmeza.ria60it.model.Radio

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val api = API()

    private val callback = object : ApiCallback<Radio> {
        override fun onSuccess(model: Radio) {
            startMainActivity(model)
        }

        override fun onError(error: String) {
            showError(error)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        start()
        binding.retryButton.setOnClickListener {
            start()
        }
    }

    /**
     * Connectivity is checked before every request, so an offline tap only refreshes the error.
     */
    private fun start() {
        if (isNetworkConnected()) {
            showLoading(true)
            api.getRadio(callback)
        } else {
            showError(getString(R.string.base_error))
        }
    }

    private fun isNetworkConnected(): Boolean {
        val cm = getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, hence the null check.
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    private fun showLoading(state: Boolean) {
        if (state) {
            binding.progressBar.visibility = View.VISIBLE
            binding.retryButton.visibility = View.GONE
            binding.errortextView.visibility = View.GONE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.retryButton.visibility = View.VISIBLE
            binding.errortextView.visibility = View.VISIBLE
        }

    }

    private fun showError(message: String) {
        showLoading(false)
        binding.errortextView.text = message
    }

    private fun startMainActivity(radio: Radio) {
        val intent = Intent(
            this,
            MainActivity::class.java
        )
        // MainActivity gets the marker "splash" under EXTRA_MESSAGE and the Radio under "radio".
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, "splash")
        intent.putExtra("radio", radio)
        startActivityForResult(intent, 1)
        // Finishing keeps the splash out of the back stack, so going back from MainActivity skips
        // it.
        finish()
    }

}
