/*
 * Runs the account sign-up form: it collects email, names, birthdate, gender and password into a
 * serializable UserModel that survives pause, resume and recreation. It validates the form, builds
 * a User from it and runs one MyCreateUserTask that calls UserCreateProcess. The result goes to
 * handleLoginResult, which does one of two things: it hands a reconcile case to
 * UserCreationAndLoginHelper or registers for notifications and opens the personalization screen,
 * or else it reports the failure and restores the buttons. A social login prefills the same
 * fields, sets a random password and submits at once. Between start and stop the fragment sits on
 * the event bus, so it can produce the typed email to the login screen when the address is already
 * taken.
 */
package com.velvadex.android.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.DatePickerDialogYearFirst;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.format.EmailFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.login.LoginUserInformationEvent;
import com.squareup.otto.Produce;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextInputEditText;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.ui.widget.TypefaceCache;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.ua.oss.org.apache.http.util.TextUtils;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;

import io.uacf.core.app.UacfSocialNetworkProvider;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Provider;

public class SignUpFragment extends BaseFragment
{
    /**
     * The screen takes no launch arguments, so callers get an empty Bundle.
     */
    public static Bundle createArgs()
    {
        return new Bundle();
    }

	// Injected
	@Inject UserManager userManager;
	/**
	 * SignUpFragment$$InjectAdapter assigns these package-visible fields directly; they are null
	 * until member injection has run.
	 */
	@Inject UserPreferredLanguageHelper userPreferredLanguageHelper;
    @Inject SocialManager socialManager;
    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject UserCreationAndLoginHelper userCreationAndLoginHelper;
    /**
     * Read through the Provider in MyCreateUserTask.onExecute, so each sign-up attempt asks for
     * its UserCreateProcess at that moment.
     */
    @Inject Provider<UserCreateProcess> userCreateProcessProvider;
    @Inject EmailFormat emailFormat;


    /**
     * Bound to the looper of the thread that constructs the fragment; used only for the delayed
     * button reset in beginInProgress.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Read lazily in registerNotifications. Once set, gcmRegisterTask stays non-null, so
     * notification registration starts at most once per fragment instance.
     */
    @Inject Provider<GcmRegisterTask> gcmRegisterTaskProvider;
    private GcmRegisterTask gcmRegisterTask;

    private ArrayAdapter<String> emailAdapter;

	// Fields
	private TextInputLayout emailLayout;
	private TextInputEditText email;
    private TextInputLayout fNameLayout;
	private TextInputEditText fName;
    private TextInputLayout lNameLayout;
	private TextInputEditText lName;
	private TextInputLayout birthdateLayout;
	private TextInputEditText birthdate;
	private RadioButton male;
	private RadioButton female;
    private TextInputLayout passwordLayout;
	private TextInputEditText password;
	private ProgressBar progressBar;
	private Button joinButton;
	private View fbSection;

    /**
     * Bundle key under which onSaveInstanceStateSafe stores the model and onCreateViewSafe reads
     * it back.
     */
    private static final String MODEL_KEY = "JoinFragmentModel";

    /**
     * Turns the terms-of-use phrase inside the agreement text into a link drawn in the link colour
     * and regular font, with no underline; a tap opens the terms page.
     */
    private class MyTermsOfUseClickableSpan extends ClickableSpan
    {
        @Override
        public void onClick(View textView)
        {
            WebViewFragment.showTermsOfUseIntent(getHostActivity(), true);
        }

        @Override
        public void updateDrawState(TextPaint textPaint)
        {
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
            textPaint.setUnderlineText(false);
            textPaint.setTypeface(TypefaceCache.getTypefaceByName(getContext(), getString(R.string.font_regular)));
        }
    }

    /**
     * Same styling as the terms span, but a tap opens the privacy policy page.
     */
    private class MyPrivacyPolicyClickableSpan extends ClickableSpan
    {
        @Override
        public void onClick(View v)
        {
            WebViewFragment.showPrivacyPolicyIntent(getHostActivity(), true);
        }

        @Override
        public void updateDrawState(TextPaint textPaint)
        {
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.linkTextColor));
            textPaint.setUnderlineText(false);
            textPaint.setTypeface(TypefaceCache.getTypefaceByName(getContext(), getString(R.string.font_regular)));
        }
    }

	/**
	 * Keeps the form's values across view recreation: written on pause and at submit, read back on
	 * resume, and serialized under MODEL_KEY. It also carries the birthdate and the social login
	 * info, neither of which is read back from a text field.
	 */
	private UserModel model;

    @Override
    public String getAnalyticsKey()
    {
        return "native_registration";
    }

	@Override
	public boolean isLoginFlowFragment()
	{
		return true;
	}

    @Override
    public boolean isShoeConnectionStateGradientBarRequired()
    {
        return false;
    }

    @Override
    public boolean isAuthRequired()
	{
		return false;
	}

	/**
	 * Inflates the form, restores or creates the model and wires every listener. The views get
	 * their values later, in onResumeSafe, not here.
	 */
	@Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_signup, container, false);
        
		// Set the title
		getHostActivity().setContentTitle(R.string.signup);
        getHostActivity().getShoeConnectionStateController().setGradientStripVisibility(false);

        // email autocomplete adapter
        emailAdapter = new ArrayAdapter<String>(appContext, R.layout.username_list_item);

        // Restore the model from saved state, or create a new one
        if(savedInstanceState != null)
        {
            // If the Bundle has no entry under MODEL_KEY this yields null; the
            // NullPointerException catch in onResumeSafe then replaces it with a new model.
            model = (UserModel)savedInstanceState.getSerializable(MODEL_KEY);
        }
        else
        {
            model = new UserModel();
        }
        
        // Email
        emailLayout = (TextInputLayout) v.findViewById(R.id.email_layout);
        email = (TextInputEditText) v.findViewById(R.id.email);

        // First Name
        fNameLayout = (TextInputLayout) v.findViewById(R.id.fName_layout);
        fName = (TextInputEditText) v.findViewById(R.id.fName);

        // Last Name
        lNameLayout = (TextInputLayout) v.findViewById(R.id.lName_layout);
        lName = (TextInputEditText) v.findViewById(R.id.lName);

        // Password
        passwordLayout = (TextInputLayout) v.findViewById(R.id.password_layout);
        password = (TextInputEditText) v.findViewById(R.id.password);
        // The masking is applied in code, so typed characters are hidden whatever the layout
        // declares.
        password.setTransformationMethod(new PasswordTransformationMethod());

		// Birthdate
	    birthdateLayout = (TextInputLayout) v.findViewById(R.id.birthdate_layout);
	    birthdate = (TextInputEditText) v.findViewById(R.id.birthdate);
	    // The birthdate can only be set through the picker dialog or a social login, both of which
	    // write model.birthdate, which validation reads; the text in this field is display only.
	    birthdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDobDialog();
            }
        });

		// Gender
	    male = (RadioButton) v.findViewById(R.id.male);
        male.setTypeface(TypefaceHelper.getDefaultSemiBold(getContext()));
        // Each radio button gets its own listener that checks it and clears the other, so a tap
        // leaves exactly one of the pair checked.
        male.setOnClickListener(new MyCheckboxClickListener());
        female = (RadioButton) v.findViewById(R.id.female);
        female.setTypeface(TypefaceHelper.getDefaultSemiBold(getContext()));
        female.setOnClickListener(new MyCheckboxClickListener());

		// Facebook
		fbSection = v.findViewById(R.id.facebook);
        fbSection.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Results arrive later in MySocialLoginHandler. A UaException thrown while
                    // starting the login is reported with the short no-internet toast, and the
                    // form is left unchanged.
                    socialManager.login(SocialNetwork.FACEBOOK, socialActivityRegistration, new MySocialLoginHandler(UacfSocialNetworkProvider.FACEBOOK));
                }
                catch(UaException e)
                {
                    Toast.makeText(SignUpFragment.this.appContext, R.string.noInternet, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Join agreement
        String joinAgreementString = getString(R.string.joinAgreement, getString(R.string.termsAndConditions), getString(R.string.privacyPolicy));
        SpannableString joinAgreementSpannableString = new SpannableString(joinAgreementString);

        // highlight in different color and make it clickable
        joinAgreementSpannableString.setSpan(new MyTermsOfUseClickableSpan(), joinAgreementString.indexOf(getString(R.string.termsAndConditions)), joinAgreementString.indexOf(getString(R.string.termsAndConditions)) + getString(R.string.termsAndConditions).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        joinAgreementSpannableString.setSpan(new MyPrivacyPolicyClickableSpan(), joinAgreementString.indexOf(getString(R.string.privacyPolicy)), joinAgreementString.indexOf(getString(R.string.privacyPolicy)) + getString(R.string.privacyPolicy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView joinAgreement = (TextView) v.findViewById(R.id.joinAgreement);
        joinAgreement.setText(joinAgreementSpannableString);
        // Taps reach the ClickableSpans only through LinkMovementMethod; without it the links
        // would be styled but inert.
        joinAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Sign Up button
        joinButton = (Button) v.findViewById(R.id.signup);
        joinButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Logged on every tap, before validation, so failed submissions are counted as
                // well.
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "registration", "submitted");

                getHostActivity().hideKeyboard();
                validateAndSendUserInfo();
            }
        });
        
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        return v;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState)
    {
        // Lock the drawer during signup
        getHostActivity().setNavDrawerLocked(true);
    }

    /**
     * Pushes the model back into the views. The birthdate text is set only when a date exists. If
     * both gender flags are true, male wins, so at most one button ends up checked. A
     * NullPointerException, such as a null model after a restore without MODEL_KEY, is logged and
     * replaced by an empty model; views filled before the failure keep their text.
     */
    @Override
    public void onResumeSafe()
    {
        // Load up values from state that the user may have entered
        try
        {
            email.setText(model.email);
            fName.setText(model.fName);
            lName.setText(model.lName);

            if(model.birthdate != null)
            {
                DateTime dt = new DateTime(model.birthdate);
                // Uses the server display format, while the picker listener writes the locale
                // display format.
                birthdate.setText(dt.getServerDisplayDate(getContext()));
            }

            password.setText(model.password);
            male.setChecked(model.male);
            if(model.male)
            {
                female.setChecked(false);
            }
            else
            {
                female.setChecked(model.female);
            }
        }
        catch(NullPointerException npe)
        {
            model = new UserModel();
            MmfLogger.error("Error loading from model.", npe);
        }
    }

    /**
     * Copies the typed values into the model so the next onResumeSafe and onSaveInstanceStateSafe
     * see them. The birthdate is not read from its text field, because model.birthdate already
     * holds it.
     */
    @Override
    public void onPauseSafe()
    {
        try
        {
            model.email = email.getText().toString();
            model.fName = fName.getText().toString();
            model.lName = lName.getText().toString();

            model.male = male.isChecked();
            model.female = female.isChecked();

            model.password = password.getText().toString();
        }
        catch(NullPointerException npe)
        {
            model = new UserModel();
            MmfLogger.error("Error saving to model.", npe);
        }
    }
    
    @Override
    public void onStartSafe()
    {
        // The fragment is registered only while started, so produceLoginUserInformation is offered
        // to new subscribers only in that window.
        eventBus.register(this);
    }
    
    @Override
    public void onStopSafe()
    {
        eventBus.unregister(this);
        
        // Stopping cancels any account creation still in flight and drops the reference, so the
        // next submit starts a new task.
        if(createUserTask != null)
        {
            createUserTask.cancel();
            createUserTask = null;
        }
    }

    /**
	 * Let Analytics know when the user goes back
	 */
	@Override
	public boolean onBackPressed()
	{
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "registration", "back");
		
		return super.onBackPressed();
	}

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        // Saves the whole model; onCreateViewSafe reads it back under the same key when the
        // fragment is recreated.
        outState.putSerializable(MODEL_KEY, model);
    }

    /**
     * Clears old errors, copies the views into the model and runs every check without stopping at
     * the first failure. It then either shows one dialog listing all problems and logs their
     * codes, or builds a User and starts MyCreateUserTask.
     */
    private void validateAndSendUserInfo()
    {
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);
        fNameLayout.setError(null);
        fNameLayout.setErrorEnabled(false);
        lNameLayout.setError(null);
        lNameLayout.setErrorEnabled(false);
        passwordLayout.setError(null);
        passwordLayout.setErrorEnabled(false);
        male.setError(null);
        female.setError(null);
        birthdateLayout.setError(null);
        birthdateLayout.setErrorEnabled(false);

        boolean valid = true;
        model.email = email.getText().toString();
        // Normalized by EmailFormat before the empty check, so both the check and the request use
        // the formatted value; the text field itself is not updated.
        model.email = emailFormat.format(model.email);
        model.password = password.getText().toString();
        model.fName = fName.getText().toString();
        model.lName = lName.getText().toString();
        model.male = male.isChecked();
        model.female = female.isChecked();
        
        // The header goes before the first error only, and each later error is joined with a
        // newline. Example: a missing email plus a short password gives the header, a blank line,
        // the email message, a newline, then the password message.
        String somethingDoesntLookRight = getString(R.string.somethingDoesntLookRight) + "\n\n";
        String emailRequired = getString(R.string.emailRequired);
        String firstNameRequired = getString(R.string.firstNameRequired);
        String lastNameRequired = getString(R.string.lastNameRequired);
        String birthDateRequired = getString(R.string.birthDateRequired);
        String birthDateAge13 = getString(R.string.birthDateAge13);
        String genderRequired = getString(R.string.genderRequired);
        String passwordRequired = getString(R.string.passwordRequired);
        StringBuilder sb = new StringBuilder();
        ArrayList<String> analyticsValidationErrors = new ArrayList<>();
        // This local shadows the birthdate field, which is why the age error below is set through
        // this.birthdate.
        LocalDate birthdate = null;

        // The local stays null when no date was chosen; the birthdate-required check further down
        // relies on that.
        if(model.birthdate != null)
        {
            Calendar birthCal = Calendar.getInstance();
            birthCal.setTime(model.birthdate);

            birthdate = LocalDate.fromCalendar(birthCal);

            // The cutoff is the current date and time minus 13 years, and a birth moment after it
            // fails. Example: someone who turns 13 tomorrow is rejected, and someone who turned 13
            // yesterday passes.
            Calendar thirteenCal = Calendar.getInstance();
            thirteenCal.add(Calendar.YEAR, -13);

            // error check birth dates to ensure that the age requirement was met
            if(birthCal.after(thirteenCal))
            {
                valid = false;
                sb.append((sb.length() > 0) ? "\n" : somethingDoesntLookRight).append(birthDateAge13);
                // The age error is set on the EditText itself, while the other checks set theirs
                // on the TextInputLayout.
                this.birthdate.setError(birthDateAge13);
                analyticsValidationErrors.add("birthdate_invalid");
            }
        }

        if(TextUtils.isEmpty(model.email))
        {
            valid = false;
            sb.append((sb.length() > 0) ? "\n" : somethingDoesntLookRight).append(emailRequired);
            emailLayout.setError(emailRequired);
            analyticsValidationErrors.add("invalid_email");
        }

        // A name must be non-empty and must match NAME_REGEX_PATTERN in full, because
        // String.matches anchors both ends.
        if(TextUtils.isEmpty(model.fName) || !regexValidateName(model.fName))
        {
            valid = false;
            sb.append((sb.length() > 0) ? "\n" : somethingDoesntLookRight).append(firstNameRequired);
            fNameLayout.setError(firstNameRequired);
            analyticsValidationErrors.add("first_name_error");
        }
        if(TextUtils.isEmpty(model.lName) || !regexValidateName(model.lName))
        {
            valid = false;
            sb.append((sb.length() > 0) ? "\n" : somethingDoesntLookRight).append(lastNameRequired);
            lNameLayout.setError(lastNameRequired);
            analyticsValidationErrors.add("last_name_error");
        }
        // Fires only when no date was chosen; an underage date was already reported above and
        // leaves this local non-null.
        if(birthdate == null)
        {
            valid = false;
            sb.append((sb.length() > 0) ? "\n" : somethingDoesntLookRight).append(birthDateRequired);
            birthdateLayout.setError(birthDateRequired);
            analyticsValidationErrors.add("birthdate_blank");
        }
        // The gender error is shown on the female button only.
        if(!male.isChecked() && !female.isChecked())
        {
            valid = false;
            sb.append((sb.length() > 0) ? "\n" : somethingDoesntLookRight).append(genderRequired);
            female.setError(genderRequired);
            analyticsValidationErrors.add("gender_blank");
        }
        // Checks the EditText's current length, not model.password. Fewer than 6 characters fails,
        // so "abc12" fails and "abc123" passes.
        if(password.length() < 6)
        {
            valid = false;
            sb.append((sb.length() > 0) ? "\n" : somethingDoesntLookRight).append(passwordRequired);
            passwordLayout.setError(passwordRequired);
            analyticsValidationErrors.add("pw_too_short");
        }

        // On failure, all the collected codes (for example "invalid_email" and "pw_too_short") are
        // sent in a single analytics call before the dialog is shown.
        if(!valid)
        {
            analytics.trackSignupAttempted(analyticsValidationErrors , getAnalyticsKey());
            AlertDialog dialog = new AlertDialog.Builder(getHostActivity()).setMessage(sb.toString()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    dialog.dismiss();
                }
            }).create();
            
            getHostActivity().showDialogNowOrOnResume(dialog);
        }
        else
        {
            // All fields were valid!
            User user = userManager.newUser();
            user.setEmail(model.email);
            user.setFirstName(model.fName);
            user.setLastName(model.lName);
            // Validation has just ensured one of the two buttons is checked, so anything that is
            // not male is recorded as female.
            user.setGender(male.isChecked() ? Gender.MALE : Gender.FEMALE);
            user.setBirthdate(birthdate);

            // The device's zone ID, for example "America/Chicago", is stored on the new user.
            TimeZone tz = TimeZone.getDefault();
            String deviceTimeZone = tz.getID();
            user.setTimeZone(deviceTimeZone);

            // User's country
            Locale deviceLocale = Locale.getDefault();
            // Compares three-letter ISO country codes: a device locale of en_US gives "USA" and
            // selects imperial, and en_GB gives "GBR" and selects metric.
            if(deviceLocale.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country()))
            {
                user.setDisplayMeasurementSystem(MeasurementSystem.IMPERIAL);
            }
            else
            {
                user.setDisplayMeasurementSystem(MeasurementSystem.METRIC);
            }
            user.setPreferredLanguage(userPreferredLanguageHelper.findPreferredLanguage(deviceLocale));
            
            // Cancels an earlier attempt that is still running, so a second tap replaces the
            // request instead of running a parallel one.
            if(createUserTask != null)
            {
                createUserTask.cancel();
                createUserTask = null;
            }
            
            // Email and password travel beside the User, not inside it; socialLoginInfo is
            // non-null only after a social login has prefilled the form.
            createUserTask = new MyCreateUserTask(user, model.email, model.password, model.socialLoginInfo);
            createUserTask.execute();
        }
    }

    /**
     * One or more letters, hyphens, apostrophes, periods or spaces. For example, "Mary-Jo O'Neil"
     * matches and "R2D2" does not.
     */
    public static final String NAME_REGEX_PATTERN = "^[\\p{Alpha}\\-'. ]+";

    private boolean regexValidateName(String name)
    {
        return name.matches(NAME_REGEX_PATTERN);
    }

    /**
     * Stores the picked date in the model and shows it in locale format; validation later reads
     * model.birthdate, not this text.
     */
    private class MyDatePickerSetListener implements DatePickerDialog.OnDateSetListener
	{
	        @Override
	        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
	            DateTime receivedDate = new DateTime(new LocalDate(year,monthOfYear,dayOfMonth));
	            model.birthdate = receivedDate.getTime();
	            birthdate.setText(receivedDate.getLocaleDisplayDate(getContext()));
	        }
	}
	
	/**
	 * Swaps the join button for the progress bar, shows the host's grey overlay and disables both
	 * submit paths. A reset posted for 30000 ms (30 s) later re-enables the buttons whatever the
	 * outcome; it touches only the buttons and the progress bar.
	 */
	private void beginInProgress()
	{
		joinButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		getHostActivity().showGreyLoadingOverlay();
		joinButton.setEnabled(false);
        fbSection.setEnabled(false);

        uiHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                resetSignupButtonStates();
            }
        }, 30000);
	}
	
	/**
	 * Undoes beginInProgress for the buttons and the progress bar only; handleException hides the
	 * grey overlay separately.
	 */
	private void resetSignupButtonStates()
	{
		joinButton.setEnabled(true);
        fbSection.setEnabled(true);
		joinButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Opens the picker at the stored birthdate or, if there is none, at today minus 18 years. The
	 * latest date it allows is today minus 13 years, matching the age check in
	 * validateAndSendUserInfo.
	 */
	private void showDobDialog()
	{
		DateTime dobDate;
		
		if(model.birthdate != null)
		{
			dobDate = new DateTime(model.birthdate);
		}
        else
        {
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			cal.add(Calendar.YEAR, -18);
			dobDate = new DateTime(cal.getTime());
		}
		
		int year = dobDate.getYear();
		int month = dobDate.getMonth();
		int day = dobDate.getDay();
		DatePickerDialogYearFirst dialog = new DatePickerDialogYearFirst(getActivity(),
			new MyDatePickerSetListener(), year, month, day);
		dialog.setTitle(R.string.setDOB);
		
		// Set minimum age of 13 to fill out this field
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.add(Calendar.YEAR, -13);
		DateTime minimumRequiredDate = new DateTime(cal.getTime());
		// setMaxDate exists only from API 11, so older devices get no limit and rely on the
		// validation check instead.
		if(Build.VERSION.SDK_INT >= 11)
		{
			dialog.getDatePicker().setMaxDate(minimumRequiredDate.getTimeInMillis());
		}
		
		dialog.show();
	}
    
    /**
     * A successful result with a reconcile user goes to the helper along with the model. A success
     * without one registers notifications and opens the personalization screen, but only if
     * userManager reports a current user; otherwise the screen stays as it is.
     */
    private void handleLoginResult(UserLoginResult result)
    {
        if(result.isSuccess())
        {
            analytics.trackSignupAttemptedSuccess(getAnalyticsKey());
            if(result.getReconcileUser() != null)
            {
                userCreationAndLoginHelper.handleReconciliationUser(result, model);
            }
            else
            {
                registerNotifications();
                if(userManager.hasCurrentUser())
                {
                    getHostActivity().show(PersonalizationUserFragment.class, null);
                }
            }
        }
        else
        {
            handleException(result);
        }
    }

    private void registerNotifications()
    {

        // The null check means registration starts once per fragment instance, even after repeated
        // successes.
        if(gcmRegisterTask == null)
        {

            gcmRegisterTask = gcmRegisterTaskProvider.get();
            gcmRegisterTask.setLocation("SIGNUP");
            gcmRegisterTask.execute();

        }
    }
    
    /**
     * Email-in-use gets its own dialog that offers login; every other failure goes to the shared
     * exception handler and a registration-failed event. Both paths restore the buttons, and the
     * overlay is hidden only while a host activity is present.
     */
    private void handleException(UserLoginResult result)
    {
        if(result.isEmailInUse())
        {
            showEmailAlreadyInUseDialog();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "email", "email_already_exists");
        }
        else
        {
            uaExceptionHandler.handleException(result.getUaException());
            analytics.trackRegistrationFailed(userCreationAndLoginHelper.buildTrackRegistrationDimensions(false));
        }
        
        resetSignupButtonStates();
        if(getHostActivity() != null)
        {
            getHostActivity().hideGreyLoadingOverlay();
        }
    }
    
    private void showEmailAlreadyInUseDialog()
    {
        AlertDialog dialog = new AlertDialog.Builder(getHostActivity()).setTitle(R.string.youAlreadyHaveAnAccount).setMessage(R.string.emailAlreadyExists).setPositiveButton(R.string.login, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // Reads the field's current text, not model.email, so the login screen receives
                // the text as typed rather than the EmailFormat result.
                navigateToLoginFragment(email.getText().toString());
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        }).create();
        
        getHostActivity().showDialogNowOrOnResume(dialog);
    }
    
    private void navigateToLoginFragment(String email)
    {
        // The email travels as an event, not in the LoginFragment arguments: produced to the login screen as it registers.
        loginUserInformation = new LoginUserInformationEvent(email);
        // The event must be set before the login screen is shown, because its registration on the
        // bus is what calls the producer below.
        getHostActivity().show(LoginFragment.class, LoginFragment.createArgs());
    }

    /**
     * Otto calls this when a LoginUserInformationEvent subscriber registers while this fragment is
     * registered. It returns null until navigateToLoginFragment has run, and then Otto delivers
     * nothing.
     */
    @Produce public LoginUserInformationEvent produceLoginUserInformation() {
        return loginUserInformation;
    }
    
    /**
     * Runs one account creation. onPreExecute shows progress and onExecute calls
     * UserCreateProcess.process with the captured values. Both the completion and the cancellation
     * callbacks route to handleLoginResult, and onFinally clears createUserTask so a later submit
     * starts a new task.
     */
    private class MyCreateUserTask extends ExecutorTask<Void, Void, UserLoginResult>
    {
        /**
         * Captured at construction, so later edits to the form or the model do not change the
         * request in flight.
         */
        final User user;
        final String email;
        final String password;
        final SocialManager.SocialLoginInfo socialLoginInfo;
        
        public MyCreateUserTask(User user, String email, String password, SocialManager.SocialLoginInfo socialLoginInfo)
        {
            this.user = user;
            this.email = email;
            this.password = password;
            this.socialLoginInfo = socialLoginInfo;
        }
        
        @Override
        protected void onPreExecute()
        {
            beginInProgress();
        }
        
        @Override
        protected UserLoginResult onExecute(Void... params)
        {
            return userCreateProcessProvider.get().process(user, email, password, socialLoginInfo);
        }
        
        @Override
        protected void onPostExecute(UserLoginResult result)
        {
            handleLoginResult(result);
        }
        
        @Override
        protected void onCancelled(UserLoginResult result)
        {
            handleLoginResult(result);
        }
        
        @Override
        protected void onFinally()
        {
            createUserTask = null;
        }
    }
	
    /**
     * Set in onAttachSafe and passed to socialManager.login when the social section is tapped.
     */
    private SocialManager.SocialActivityRegistration socialActivityRegistration;

    
    @Override
    public void onAttachSafe(Activity activity)
    {
        socialActivityRegistration = socialManager.registerActivityForSocial(getHostActivity());
    }
    
    /**
     * Receives the social login outcome. onSuccess and onFailed check isAdded before touching
     * views or dialogs, so nothing happens if the fragment is no longer attached; onCancelled only
     * logs and records analytics.
     */
    private class MySocialLoginHandler implements SocialManager.SocialLoginHandler
    {
        private UacfSocialNetworkProvider socialNetworkProvider;
        
        public MySocialLoginHandler(UacfSocialNetworkProvider socialNetworkProvider)
        {
            this.socialNetworkProvider = socialNetworkProvider;
        }
        
        @Override
        public void onSuccess(SocialManager.SocialLoginInfo loginInfo)
        {
            if(isAdded())
            {
                fName.setText(loginInfo.getFirstName());
                lName.setText(loginInfo.getLastName());
                email.setText(loginInfo.getEmail());
                
                // The match ignores case through toLowerCase. Any other non-null value clears both
                // buttons, and a null gender leaves them as they were.
                String gender = loginInfo.getGender();
                if(gender != null)
                {
                    if(gender.toLowerCase().equals("male"))
                    {
                        male.setChecked(true);
                        female.setChecked(false);
                    }
                    else if(gender.toLowerCase().equals("female"))
                    {
                        male.setChecked(false);
                        female.setChecked(true);
                    }
                    else
                    {
                        male.setChecked(false);
                        female.setChecked(false);
                    }
                }

                // Birthday arrives as month/day/year
                String birthdateText = loginInfo.getBirthday();
                if(birthdateText != null)
                {
                    // Expects exactly three slash-separated numbers, month first; any other count
                    // is ignored, and a non-numeric part makes parseInt throw
                    // NumberFormatException.
                    String[] parts = birthdateText.split("/");
                    if(parts.length == 3)
                    {
                        int month = Integer.parseInt(parts[0]);
                        int day = Integer.parseInt(parts[1]);
                        int year = Integer.parseInt(parts[2]);
                        // The Calendar starts from the current moment in this fixed zone, so only
                        // year, month and day are replaced and the time of day is kept. Example: a
                        // month part of 3 becomes Calendar month index 2.
                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("US/Central"), Locale.US);
                        cal.set(Calendar.YEAR, year);
                        // Calendar months are zero-based
                        cal.set(Calendar.MONTH, month - 1);
                        cal.set(Calendar.DATE, day);
                        model.birthdate = cal.getTime();

                        DateTime dt = new DateTime(cal.getTime());
                        birthdate.setText(dt.getServerDisplayDate(getContext()));
                    }
                }
                
                model.socialLoginInfo = loginInfo;
                // A random non-negative number of at most 48 bits written in base 36, so at most
                // 10 characters because 36^10 exceeds 2^48. It goes into the password field
                // because validation reads the password length from there.
                String rndPass = new BigInteger(48, new SecureRandom()).toString(36);
                password.setText(rndPass);
                analytics.trackFacebookPermissionRequested(true, "new", getAnalyticsKey());
                // Submits right away. If the profile lacked something, such as a birthdate,
                // validation fails and the usual error dialog appears over the prefilled form.
                validateAndSendUserInfo();
            }
        }
        
        @Override
        public void onFailed(String reason)
        {
            if(isAdded())
            {
                AlertDialog dialog = new AlertDialog.Builder(getHostActivity()).setMessage(getString(R.string.loginFacebookFailed)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        dialog.dismiss();
                    }
                }).create();
                // Recorded as a failed permission request before the dialog is shown.
                analytics.trackFacebookPermissionRequested(false, "new", getAnalyticsKey());
                getHostActivity().showDialogNowOrOnResume(dialog);
            }
        }

        @Override
        public void onCancelled()
        {
            // Cancelling only logs and records analytics; the form is left as it was.
            MmfLogger.warn("SignUpFragment MySocialLoginHandler - user cancelled during login");
            analytics.trackFacebookPermissionRequested(false, "new", getAnalyticsKey());
        }
    }
    
    private MyCreateUserTask createUserTask;
    private LoginUserInformationEvent loginUserInformation;

    /**
     * Makes the two radio buttons act as an exclusive pair and records each choice; clicks from
     * any other view are ignored.
     */
    private class MyCheckboxClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            if(v == male)
            {
                male.setChecked(true);
                female.setChecked(false);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "gender", "male");

            }
            else if(v == female)
            {
                female.setChecked(true);
                male.setChecked(false);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "gender", "female");

            }
        }

    }
}
