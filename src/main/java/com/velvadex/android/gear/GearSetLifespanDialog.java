/*
 * Shows a dialog where the user edits a gear lifespan distance, then reports the entered text to a
 * registered LifespanDialogListener. The starting value comes from the arguments set by
 * getInstance, or from saved state after recreation. A text watcher keeps distance current, so
 * saved state holds what was typed. The description and unit label follow the current user's
 * measurement system, and the value is reported either by the OK button or by the keyboard's done
 * action.
 */
package com.velvadex.android.gear;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class GearSetLifespanDialog extends BaseDialogFragment {

	private static final String EXTRA_INITIAL_DISTANCE = "distance";
	/**
	 * The recommended range is passed as text into the description format; the mile pair is used
	 * for imperial users and the km pair otherwise.
	 */
	private static final String DISTANCE_RECOMMEND_LOW_MI = "300";
	private static final String DISTANCE_RECOMMEND_HIGH_MI = "500";
	private static final String DISTANCE_RECOMMEND_LOW_KM = "500";
	private static final String DISTANCE_RECOMMEND_HIGH_KM = "800";

	private TextView lifespanText;
	private EditText lifespan;
	private TextView lifespanUnits;
	private String distance;
	private LifespanDialogListener listener;

	@Inject
	UserManager userManager;

	@Inject
	public GearSetLifespanDialog() {
	}

	public void setLifespanDialogListener(LifespanDialogListener listener) {
		this.listener = listener;
	}

	public interface LifespanDialogListener {
		void onResult(String distance);
	}

	public static GearSetLifespanDialog getInstance(String distance) {
		GearSetLifespanDialog gearSetLifespanDialog = new GearSetLifespanDialog();
		// A capacity of one matches the single distance entry.
		Bundle bundle = new Bundle(1);
		bundle.putString(EXTRA_INITIAL_DISTANCE, distance);
		gearSetLifespanDialog.setArguments(bundle);
		return gearSetLifespanDialog;
	}

	@Override
	public String getAnalyticsKey() {
		return null;
	}

	@Override
	public void onCreateSafe(Bundle savedInstanceState) {
		// Saved state wins over arguments, so text typed before recreation is kept instead of the
		// original value.
		if (savedInstanceState != null) {
			distance = savedInstanceState.getString(EXTRA_INITIAL_DISTANCE);
		} else {
			distance = getArguments().getString(EXTRA_INITIAL_DISTANCE);
		}
	}

	@Override
	public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
		LayoutInflater factory = (LayoutInflater) new ContextThemeWrapper(
				getActivity(), R.style.MmfDialog).getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
		// Inflated with a themed context and no parent because AlertDialog.Builder attaches the
		// view itself.
		View view = factory.inflate(R.layout.dialog_gear_lifespan, null);

		lifespanText = (TextView)view.findViewById(R.id.lifespanText);
		lifespan = (EditText) view.findViewById(R.id.lifespanDistance);
		lifespanUnits = (TextView) view.findViewById(R.id.lifespanUnit);

		lifespan.setText(distance);
		lifespan.setOnEditorActionListener(new myEditorActionListener());
		lifespan.addTextChangedListener(new myTextWatcher());


		// Any system other than IMPERIAL gets kilometres. The format receives the low bound, the
		// high bound and the lowercased unit in that order, for example "300", "500" and the
		// lowercased mile label.
		if (userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL) {
			lifespanText.setText(String.format(getString(R.string.lifespanDescription), DISTANCE_RECOMMEND_LOW_MI, DISTANCE_RECOMMEND_HIGH_MI, getString(R.string.mileText).toLowerCase()));
			lifespanUnits.setText(getString(R.string.mileText).toLowerCase());
		} else {
			lifespanText.setText(String.format(getString(R.string.lifespanDescription), DISTANCE_RECOMMEND_LOW_KM, DISTANCE_RECOMMEND_HIGH_KM, getString(R.string.kmText).toLowerCase()));
			lifespanUnits.setText(getString(R.string.kmText).toLowerCase());
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.setLifespan);
		builder.setView(view);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The value is read from the field at tap time; with no listener set nothing is
				// reported, though the button press still closes the dialog.
				if (listener != null) {
					distance = lifespan.getText().toString();
					listener.onResult(distance);
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
			}
		});

		Dialog dialog =  builder.create();
		// Touching outside closes the dialog without reporting a value.
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		super.onSaveInstanceStateSafe(outState);

		outState.putString(EXTRA_INITIAL_DISTANCE, distance);
	}




	private class myTextWatcher implements TextWatcher {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Keeps distance in step with the field so that onSaveInstanceStateSafe and the done
			// action see the latest text.
			distance = lifespan.getText().toString();
		}

		public void afterTextChanged(Editable s) {

		}
	}

	private class myEditorActionListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
			boolean handled = false;
			// Only the done action reports and closes; for any other action this returns false,
			// leaving default handling to the field.
			if (i == EditorInfo.IME_ACTION_DONE) {
				if (listener != null) {
					listener.onResult(distance);
				}
				dismiss();
				handled = true;
			}
			return handled;
		}
	}
}
