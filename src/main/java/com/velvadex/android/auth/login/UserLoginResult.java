/*
 * Carries the outcome of a login attempt back to the caller: a success flag plus, depending on the
 * constructor used, either the UaException that caused a failure or a User to reconcile.
 * emailInUse starts false and changes only through its setter.
 */
package com.velvadex.android.auth.login;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.User;

public class UserLoginResult {

	private boolean success;
	private boolean emailInUse;
	private User reconcileUser;
	private UaException uaException;

	public UserLoginResult(boolean success) {
		this.success = success;
	}

	public UserLoginResult(boolean success, UaException uaException) {
		this.success = success;
		this.uaException = uaException;
	}


	/**
	 * UserLoginProcess passes success true here when the identity account has no MMF-domain link.
	 */
	public UserLoginResult(boolean success, User reconcileUser) {
		this.success = success;
		this.reconcileUser = reconcileUser;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isEmailInUse() {
		return emailInUse;
	}

	public void setEmailInUse(boolean emailInUse) {
		this.emailInUse = emailInUse;
	}

	public User getReconcileUser() {
		return reconcileUser;
	}

	public void setReconcileUser(User reconcileUser) {
		this.reconcileUser = reconcileUser;
	}

	public UaException getUaException() {
		return uaException;
	}

	public void setUaException(UaException uaException) {
		this.uaException = uaException;
	}
}
