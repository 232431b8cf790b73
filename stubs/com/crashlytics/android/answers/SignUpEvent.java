// Stand-in for the Answers kit's sign-up event.
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {
    public SignUpEvent putSuccess(boolean success) {
        return putCustomAttribute("success", Boolean.toString(success));
    }

    @Override
    public String getName() {
        return "signUp";
    }
}
