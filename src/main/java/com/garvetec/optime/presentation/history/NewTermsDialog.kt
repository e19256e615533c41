/*
 * Shows a dialog where the user must tick the terms checkbox and pick yes or no for email consent
 * before saving. onCreate inflates the layout, renders the HTML terms text with clickable links,
 * wires the save button and sets the window width from the screen width. Pressing save runs
 * isInputValid, which shows a toast for the first missing answer. Only a valid form reports the
 * email choice to the listener and dismisses the dialog.
 */
package com.garvetec.optime.presentation.history

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Toast

import com.garvetec.optime.R

class NewTermsDialog(context: Context, internal var listener: NewTermsAcceptedListener) : Dialog(context) {
    interface NewTermsAcceptedListener {
        fun onNewTermsAccepted(emailConsentAccepted: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_terms)
        setupTermsText()
        setupSaveButton()
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false)

        val window = window
        val layoutParams = window!!.attributes
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Sets the window width to 95% of the screen width in pixels, so a 1080 px wide screen
        // gives 1026.
        layoutParams.width = (0.95 * screenWidth).toInt()
    }

    private fun setupSaveButton() {
        findViewById<AppCompatButton>(R.id.saveButton).setOnClickListener { view ->
            if (isInputValid) {
                val emailConsentAccepted = findViewById<RadioButton>(R.id.emailConsentYes).isChecked
                // The listener is called before dismiss, and it gets true only when the Yes radio
                // button is checked.
                listener.onNewTermsAccepted(emailConsentAccepted)
                dismiss()
            }
        }
    }

    private val isInputValid: Boolean
        get() {
            val isValid: Boolean

            when {
                // The terms checkbox is checked first, so if both answers are missing only the
                // terms error is shown.
                !findViewById<CheckBox>(R.id.termsConsent).isChecked -> {
                    Toast.makeText(context, R.string.terms_error, Toast.LENGTH_LONG).show()
                    isValid = false
                }
                // The email question counts as answered when either radio button is checked.
                !findViewById<RadioButton>(R.id.emailConsentYes).isChecked && !findViewById<RadioButton>(R.id.emailConsentNo).isChecked -> {
                    Toast.makeText(context, R.string.email_error, Toast.LENGTH_LONG).show()
                    isValid = false
                }
                else -> isValid = true
            }
            return isValid
        }

    private fun setupTermsText() {
        val termsConsentText = context.getText(R.string.terms_consent)
        // Turns the string resource into spanned HTML so the markup shows as formatted text.
        val spannedText = Html.fromHtml(termsConsentText.toString())
        findViewById<CheckBox>(R.id.termsConsent).text = spannedText
        // LinkMovementMethod lets taps on links inside the checkbox label be handled as link
        // clicks.
        findViewById<CheckBox>(R.id.termsConsent).movementMethod = LinkMovementMethod.getInstance()
    }

}
