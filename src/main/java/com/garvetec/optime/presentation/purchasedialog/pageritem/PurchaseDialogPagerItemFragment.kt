/*
 * Shows one page of the purchase dialog pager: it reads a PurchaseDialogViewModel from its
 * arguments, fills in the image, texts and gradient, and for pages with a share URL wires a button
 * that opens a Facebook link share. The share result comes back through onActivityResult, which
 * passes it to the CallbackManager created when the dialog opened. A successful share tells the
 * presenter to record the discount and asks the parent PurchaseDialogFragment to query
 * subscriptions again. The Dagger component injects this fragment in onCreate and also supplies
 * the presenter.
 */
package com.garvetec.optime.presentation.purchasedialog.pageritem

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.infrastructure.utils.Logger
import com.garvetec.optime.infrastructure.utils.extensions.colorizeGradientView
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import kotlinx.android.synthetic.main.item_dialog_limits_view_pager.*

class PurchaseDialogPagerItemFragment : MvpFragment<PurchaseDialogPagerItemContract.View, PurchaseDialogPagerItemContract.Presenter>(), PurchaseDialogPagerItemContract.View {

	companion object {
		/**
		 * Stores the view model under "EXTRA_VIEW_MODEL", and onViewCreated reads it back by that
		 * same key, so the two keys must stay equal.
		 */
		fun newInstance(viewModel: PurchaseDialogViewModel) = PurchaseDialogPagerItemFragment().apply {
			val bundle = Bundle()
			bundle.putParcelable("EXTRA_VIEW_MODEL", viewModel)
			arguments = bundle
		}
	}

	// Stays null until the first share tap, and each tap replaces it, so results only reach the
	// callback of the latest dialog.
	var callbackManager: CallbackManager? = null

	// Lazy, so context!! is evaluated on first use in onCreate, when the fragment is attached.
	private val component by lazy { BaseApplication.getAppComponent(context!!).purchaseComponent }

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Passes the result to the Facebook SDK so the registered FacebookCallback fires; while no
		// share has started this is null and the result is ignored.
		callbackManager?.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		component.inject(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.item_dialog_limits_view_pager, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		arguments?.run {
			// Pages must be built through newInstance; without the extra the cast to the non-null
			// type fails.
			bindViewModel(getParcelable<Parcelable>("EXTRA_VIEW_MODEL") as PurchaseDialogViewModel)
		}
	}

	override fun createPresenter(): PurchaseDialogPagerItemPresenter = component.purchaseDialogPagerItemPresenter

	private fun setupShareButton(shareUrl: String?) {
		// A null URL leaves the button without a listener.
		shareUrl ?: return

		shareButton.setOnClickListener {
			showShareDialog(shareUrl)
		}
	}

	private fun showShareDialog(shareUrl: String) {
		try {
			callbackManager = CallbackManager.Factory.create()

			ShareDialog(this).apply {
				registerCallback(callbackManager!!, object : FacebookCallback<Sharer.Result> {
					override fun onSuccess(result: Sharer.Result) {
						Toast.makeText(context, R.string.share_for_discount_confirmation, Toast.LENGTH_LONG).show()
						// Order matters: the flag is saved before the parent queries subscriptions
						// again. The cast assumes this page is a child of PurchaseDialogFragment.
						presenter.assignDiscountForShare()
						(parentFragment as PurchaseDialogFragment).querySubscriptions()
					}

					override fun onCancel() {}

					override fun onError(error: FacebookException) {
						Logger.error("Error while sharing on Facebook", error)
						Toast.makeText(context, getString(R.string.error_general), Toast.LENGTH_LONG).show()
					}
				})

				// When the dialog cannot show link content, nothing is shown and the user gets no
				// message.
				if (ShareDialog.canShow(ShareLinkContent::class.java)) {
					val shareLinkContent = ShareLinkContent.Builder()
						.setContentUrl(Uri.parse(shareUrl))
						.build()

					show(shareLinkContent)
				}
			}
		} catch (throwable: Throwable) {
			// Catches failures from creating the callback manager, registering the callback or
			// showing the dialog.
			Logger.error("Error while showing share dialog", throwable)
			Toast.makeText(context, R.string.error_general, Toast.LENGTH_SHORT).show()
		}
	}

	private fun bindViewModel(viewModel: PurchaseDialogViewModel) {
		mainImageView.setImageResource(viewModel.imageRes)
		titleView.text = viewModel.title
		descriptionView.text = viewModel.description
		rootView.colorizeGradientView(viewModel.startColor, viewModel.endColor)
		// INVISIBLE rather than GONE keeps the button's space, so the layout stays the same size
		// whether or not sharing is offered.
		shareButton.visibility = if (viewModel.shareUrl.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
		setupShareButton(viewModel.shareUrl)
	}
}
