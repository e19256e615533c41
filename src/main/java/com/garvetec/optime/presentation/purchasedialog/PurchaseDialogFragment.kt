/*
 * Shows a non-cancelable subscription purchase dialog: a pager of feature pages, three selectable
 * price options (monthly, yearly, lifetime) and a purchase button, with billing handed to the
 * presenter. show() stores the first pager page as an enum ordinal in the arguments, and
 * setupViewPager reads it back once the view exists. The contract callbacks initPrices and
 * displayThanksDialog run their view work through runOnUiThread. The current choice lives only in
 * the price containers' isSelected flags, which onPurchaseClicked reads to pick the subscription
 * type. Confirming the thanks alert publishes a close event on RxBus.
 */
package com.garvetec.optime.presentation.purchasedialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.infrastructure.mvp.MvpDialogFragment
import com.garvetec.optime.infrastructure.utils.Logger
import com.garvetec.optime.infrastructure.utils.RxBus
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.infrastructure.utils.extensions.setVisible
import com.garvetec.optime.infrastructure.utils.rxevents.CloseDowngradeActivityEvent
import com.garvetec.optime.presentation.activites.HeightWrappingViewPager
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class PurchaseDialogFragment : MvpDialogFragment<PurchaseDialogContract.View, PurchaseDialogContract.Presenter>(), PurchaseDialogContract.View {
    /**
     * Lazy, so requireContext() runs on first use instead of at construction, when the fragment
     * has no context yet.
     */
    private val component: PurchaseComponent by lazy {
        BaseApplication.getAppComponent(requireContext()).purchaseComponent
    }

    override fun createPresenter(): PurchaseDialogPresenter =
        component.purchaseDialogPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before the dialog's content is set, which is why the
        // title bar is removed here while the view is being created.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps no longer dismiss the dialog; it closes through the thanks
        // button or the thanks flow.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_purchase, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window is shown by then; this stretches it to full
        // width while the height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so purchases are queried again each time the dialog returns to the
        // foreground.
        presenter.queryPurchases()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.logFirebaseEvent("vs_buy_subscription")
        setupClickListeners()
        setupViewPager()
        // Runs after the listeners are attached. It marks yearly as the default, so tapping
        // purchase without changing the choice buys YEARLY.
        updatePurchaseViews()
    }

    override fun querySubscriptions() = presenter.querySubscriptions()


    private fun updatePurchaseViews() {
        view!!.findViewById<LinearLayout>(R.id.yearPriceContainer).isSelected = true
        // A hidden lifetime container cannot be tapped, so it can only be selected while the
        // presenter reports it as available.
        view!!.findViewById<LinearLayout>(R.id.lifetimePriceContainer).setVisible(presenter.isLifetimeAvailable)
        view!!.findViewById<MaterialButton>(R.id.purchaseButton).text = presenter.purchaseButtonText
    }

    private fun setupClickListeners() {
        view!!.findViewById<MaterialButton>(R.id.purchaseButton).setOnClickListener { onPurchaseClicked(this, it) }
        view!!.findViewById<MaterialButton>(R.id.thanksButton).setOnClickListener { onThanksClicked(this, it) }
        view!!.findViewById<LinearLayout>(R.id.lifetimePriceContainer).setOnClickListener { onLifetimeSelected(this, it) }
        view!!.findViewById<LinearLayout>(R.id.yearPriceContainer).setOnClickListener { onYearlySelected(this, it) }
        view!!.findViewById<LinearLayout>(R.id.monthPriceContainer).setOnClickListener { onMonthlySelected(this, it) }
    }

    private fun setupViewPager() {
        // Reverses the ordinal stored by show(): an ordinal of 1 maps back to values()[1]. Missing
        // arguments throw. A missing key reads as 0, the first constant, and an out-of-range
        // ordinal throws on the array access.
        val firstViewModelType = (
            arguments ?: throw IllegalArgumentException("Arguments must be present")
        ).getInt(EXTRA_FIRST_ITEM_TYPE)
            .let { PurchaseDialogPagerItemViewType.values()[it] }

        val items = presenter.getViewModels(firstViewModelType)
        val pager = view!!.findViewById<HeightWrappingViewPager>(R.id.dialogLimitsViewPager)
        // childFragmentManager is used because the page fragments are nested inside this dialog
        // fragment.
        pager.adapter = PurchaseDialogPagerAdapter(childFragmentManager, items)
    }

    override fun initPrices() {
        // Each price comes from the first non-null of the presenter's Google price, its Remote
        // Config price, and the bundled label. If the Google price is null but Remote Config has a
        // value, that value is used and nothing is logged; only the final fallback logs an error.
        val monthlyPrice = presenter.googleMonthlySubscriptionPrice ?: presenter.remoteConfigMonthlySubscriptionPrice ?: run {
            Logger.error(RuntimeException("Failed to download monthly_sub_price from Remote Config"))
            getString(R.string.label_monthly_subscription_price)
        }
        val yearlyPrice = presenter.googleYearlySubscriptionPrice ?: presenter.remoteConfigYearlySubscriptionPrice ?: run {
            Logger.error(RuntimeException("Failed to download yearly_sub_price from Remote Config"))
            getString(R.string.label_yearly_subscription_price)
        }
        val lifetimePrice = presenter.googleLifetimeSubscriptionPrice ?: presenter.remoteConfigLifetimeSubscriptionPrice ?: run {
            Logger.error(RuntimeException("Failed to download lifetime_sub_price from Remote Config"))
            getString(R.string.label_lifetime_subscription_price)
        }

        // The three resolved strings are captured and applied on the main thread, since views may
        // only be touched there.
        requireActivity().runOnUiThread { updatePriceViews(this, monthlyPrice, yearlyPrice, lifetimePrice) }
    }

    override fun displayThanksDialog(@StringRes thanksMessage: Int) {
        requireActivity().runOnUiThread { showThanksDialog(this, thanksMessage) }
    }

    override fun showLaunchBillingFlowFailedMessage() {
        Toast.makeText(context, R.string.error_subscription_failed, Toast.LENGTH_SHORT).show()
    }

    override fun showSubscriptionNotSupportedMessage() {
        Toast.makeText(requireContext(), R.string.error_subcriptions_not_supported, Toast.LENGTH_SHORT).show()
    }

    override fun showSubscriptionOwnedMessage() =
        Toast.makeText(requireContext(), R.string.error_subscription_already_owned, Toast.LENGTH_SHORT).show()

    override fun showNetworkProblemMessage() =
        Toast.makeText(requireContext(), R.string.error_network_problem, Toast.LENGTH_SHORT).show()

    override fun showSubscriptionFailedMessage(result: Int) =
        Toast.makeText(context, "$result: ${getString(R.string.error_subscription_failed)}", Toast.LENGTH_SHORT).show()

    companion object {
        val TAG: String = PurchaseDialogFragment::class.java.simpleName

        private const val EXTRA_FIRST_ITEM_TYPE = "EXTRA_FIRST_ITEM_TYPE"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, firstItemType: PurchaseDialogPagerItemViewType) {
            val fragment = PurchaseDialogFragment()
            // The enum is stored as its ordinal, which setupViewPager converts back, so the
            // constant order must match on both sides.
            fragment.arguments = Bundle().apply { putInt(EXTRA_FIRST_ITEM_TYPE, firstItemType.ordinal) }
            fragment.show(fragmentManager, TAG)
        }

        private fun showThanksDialog(fragment: PurchaseDialogFragment, @StringRes thanksMessage: Int) {
            // The purchase dialog is dismissed first so the thanks alert replaces it. The
            // state-loss variant avoids the exception a plain dismiss throws after the state has
            // been saved.
            fragment.dismissAllowingStateLoss()
            val message = SpannableString(Util.fromHtml(fragment.getText(thanksMessage).toString()))
                .apply { Linkify.addLinks(this, Linkify.ALL) }
            val alertDialog = AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.label_you_are_awesome)
                .setMessage(message)
                .setPositiveButton(R.string.action_continue) { dialog, which -> onThanksDialogConfirmed(dialog, which) }
                .create()
            alertDialog.show()
            // The message view exists only after show(). Linkifying the TextView itself also gives
            // it a movement method, so the links respond to taps.
            val messageView = alertDialog.findViewById<View>(android.R.id.message) as TextView
            Linkify.addLinks(messageView, Linkify.ALL)
        }

        private fun onThanksDialogConfirmed(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // Subscribers to CloseDowngradeActivityEvent on the bus react once the user confirms.
            RxBus.publish(CloseDowngradeActivityEvent())
        }

        private fun onPurchaseClicked(fragment: PurchaseDialogFragment, view: View) {
            // Lifetime is checked before yearly. Monthly is the fallback, so it is chosen whenever
            // neither of the other two containers is selected.
            val subscription = when {
                fragment.view!!.findViewById<LinearLayout>(R.id.lifetimePriceContainer).isSelected -> SubscriptionType.LIFETIME
                fragment.view!!.findViewById<LinearLayout>(R.id.yearPriceContainer).isSelected -> SubscriptionType.YEARLY
                else -> SubscriptionType.MONTHLY
            }
            fragment.presenter.buySubscription(fragment.requireActivity(), subscription)
        }

        private fun onThanksClicked(fragment: PurchaseDialogFragment, view: View) {
            fragment.dismiss()
        }

        // The three selection handlers each select the tapped container and clear the other two,
        // so at most one option is selected at a time.
        private fun onLifetimeSelected(fragment: PurchaseDialogFragment, view: View) {
            view.isSelected = true
            fragment.view!!.findViewById<LinearLayout>(R.id.monthPriceContainer).isSelected = false
            fragment.view!!.findViewById<LinearLayout>(R.id.yearPriceContainer).isSelected = false
        }

        private fun onYearlySelected(fragment: PurchaseDialogFragment, view: View) {
            view.isSelected = true
            fragment.view!!.findViewById<LinearLayout>(R.id.monthPriceContainer).isSelected = false
            fragment.view!!.findViewById<LinearLayout>(R.id.lifetimePriceContainer).isSelected = false
        }

        private fun onMonthlySelected(fragment: PurchaseDialogFragment, view: View) {
            view.isSelected = true
            fragment.view!!.findViewById<LinearLayout>(R.id.yearPriceContainer).isSelected = false
            fragment.view!!.findViewById<LinearLayout>(R.id.lifetimePriceContainer).isSelected = false
        }

        /**
         * Updates price views, falling back to the default price labels where [monthPriceText], [yearPriceText] or [lifetimePriceText] is empty,
         * and hides discount views that have no text
         */
        private fun updatePriceViews(fragment: PurchaseDialogFragment, monthPriceText: String, yearPriceText: String, lifetimePriceText: String) {
            // initPrices already handles null prices; these fallbacks also cover empty strings, so
            // an empty monthly price still shows the monthly label.
            fragment.requireView().findViewById<MaterialTextView>(R.id.monthPricePerMonthView).text = monthPriceText.takeIf(String::isNotEmpty) ?: fragment.getString(R.string.label_monthly_subscription_price)
            fragment.requireView().findViewById<MaterialTextView>(R.id.yearPricePerMonthView).text = yearPriceText.takeIf(String::isNotEmpty) ?: fragment.getString(R.string.label_yearly_subscription_price)
            fragment.requireView().findViewById<MaterialTextView>(R.id.lifetimePriceView).text = lifetimePriceText.takeIf(String::isNotEmpty) ?: fragment.getString(R.string.label_lifetime_subscription_price)

            fragment.view!!.findViewById<MaterialTextView>(R.id.yearDiscountView).text = fragment.presenter.yearlySubscriptionDiscount
            // INVISIBLE rather than GONE keeps the badge's space, so the price layout does not
            // shift when there is no discount text.
            fragment.view!!.findViewById<MaterialTextView>(R.id.yearDiscountView).visibility = if (fragment.view!!.findViewById<MaterialTextView>(R.id.yearDiscountView).text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

            fragment.view!!.findViewById<MaterialTextView>(R.id.lifetimeDiscountView).text = fragment.presenter.lifetimeSubscriptionDiscount
            fragment.view!!.findViewById<MaterialTextView>(R.id.lifetimeDiscountView).visibility = if (fragment.view!!.findViewById<MaterialTextView>(R.id.lifetimeDiscountView).text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

            fragment.view!!.findViewById<MaterialTextView>(R.id.monthDiscountView).text = fragment.presenter.monthlySubscriptionDiscount
            fragment.view!!.findViewById<MaterialTextView>(R.id.monthDiscountView).visibility = if (fragment.view!!.findViewById<MaterialTextView>(R.id.monthDiscountView).text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }
}
