/*
 * Bottom sheet shown when loading fails. Its OK button branches on connectivity: offline it hands
 * control to the registered ErrorDialogListener, online it closes the host activity. The settings
 * row is shown only if the device is offline when the view is created.
 */
package com.app.betx365

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.ErrorBottomSheetBinding

class ErrorBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: ErrorBottomSheetBinding
    /**
     * Must be set through setListner before OK is pressed while offline; otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ErrorDialogListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ErrorBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ok.setOnClickListener {
            val context = requireContext()
            if(!context.isInternetAvailable()){
               clickListener.onOKClick()
            }
            else{
                dismiss()
                requireActivity().finish()
            }
        }
        binding.setting.setOnClickListener {
                startActivity(Intent(Settings.ACTION_SETTINGS))
        }
        val context = requireContext()
        // Checked once when the view is built, so the layout does not change if connectivity
        // changes while the sheet stays open.
        if(!context.isInternetAvailable()){
            binding.settingLayout.show()
        }
        else{
            binding.settingLayout.hide()
            binding.message.text = "We will come back soon"
        }

    }
    fun setListner(onClickListener: ErrorDialogListener){
        clickListener = onClickListener
    }
}
