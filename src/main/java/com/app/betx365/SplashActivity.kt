/*
 * Splash screen that animates the logo, reads the configured app URL on an IO coroutine and, after
 * two seconds, saves that URL and replaces itself with MainActivity. Exceptions while reading the
 * config are caught and reported by snackbar. Anything that escapes the coroutine reaches
 * SplashExceptionHandler, which shows the error sheet, and its OK button calls onOKClick to retry.
 */
package com.app.betx365

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.animation.AnimationUtils
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import databinding.ActivitySplashBinding
import prefs.Prefs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity(),ErrorDialogListener {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Internal so SplashExceptionHandler can show it; it is created in onCreate before load runs,
     * which the handler depends on.
     */
    internal lateinit var errorDialog: ErrorBottomSheet

        val exceptionHandler: CoroutineExceptionHandler = SplashExceptionHandler(CoroutineExceptionHandler,this)


    private fun load(){

        CoroutineScope(Dispatchers.IO  +exceptionHandler).launch {
            try {
                // A null App.config makes ConfigHolder throw here, which lands in the catch below.
                moveToNext(ConfigHolder.config.app)
            }
            catch (x:Exception){
                x.printStackTrace()
                val anyInternet = this@SplashActivity.isInternetAvailable()
                when{
                    !anyInternet->Snackbar.make(binding.root, "Please connect to Internet!", Snackbar.LENGTH_SHORT).show()
                    else -> Snackbar.make(binding.root, "Something went wrong!", Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    internal fun moveToNext(url:String) {
        // Posted to the main looper, so the hand-off waits 2000 ms and runs on the UI thread.
        Handler(mainLooper).postDelayed(Runnable { openWebUrl(url,this) },2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        errorDialog = ErrorBottomSheet()
        errorDialog.setListner(this)
        val splashAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_with_rotate)
        binding.ivLogo.startAnimation(splashAnimation)
        load()
    }
    override fun onOKClick() {
        errorDialog.dismiss()
        // Retries the whole config read after the sheet is closed.
        load()
    }


   private companion object{
     private fun moveToNextUri(uri:String,activity: SplashActivity){
          val b = Bundle()
          b.putString("web","http://www.google.com")
          // ConnectionChangeHandler's reload path in MainActivity reads this same "key" entry.
          Prefs.writeString("key",uri)
          MainActivityState.setWebUrl(uri)
           activity.runOnUiThread(Runnable { finishAndOpenMain(activity,b) })
     }

       private fun moveToNextBundle(activity: SplashActivity,b: Bundle){
           activity.finish()
           // The bundle is passed as startActivity's options argument, not as Intent extras.
           activity.startActivity(Intent(activity,MainActivity::class.java),b)
       }

       fun openWebUrl(uri:String,activity: SplashActivity){
           moveToNextUri(uri,activity)
         }

       fun finishAndOpenMain(activity: SplashActivity,b:Bundle){
           moveToNextBundle(activity,b)
       }



    }

}
