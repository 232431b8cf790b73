// Stand-in for the identity service's account records (the server side of the identity SDK): accounts with
// e-mail, password, domain and Facebook links and their tokens, kept in memory for this process.
package com.fennora.identity.sdk;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.app.UacfUserAccountDomain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class UacfIdentityAccountStore {

    private static final UacfIdentityAccountStore INSTANCE = new UacfIdentityAccountStore();

    static final class Account {
        final String uacfUserId;
        String email;
        String password;
        final String locale;
        final Map<UacfUserAccountDomain, String> domainLinks = new HashMap<>();
        final Map<UacfSocialNetworkProvider, List<String>> socialLinks = new HashMap<>();

        Account(String uacfUserId, String locale) {
            this.uacfUserId = uacfUserId;
            this.locale = locale;
        }
    }

    private final Map<String, Account> accountsById = new HashMap<>();
    /** access token -> uacf user id */
    private final Map<String, String> accessTokens = new HashMap<>();
    /** refresh token -> uacf user id */
    private final Map<String, String> refreshTokens = new HashMap<>();

    private UacfIdentityAccountStore() {}

    public static UacfIdentityAccountStore get() {
        return INSTANCE;
    }

    public synchronized boolean hasAccount(String email) {
        return findByEmail(email) != null;
    }

    /** Creates a user's account, or completes the password-less one (Facebook sign-in) of the given uacf id. */
    public synchronized String createAccount(String uacfUserId, String email, String password, String mmfUserId) throws UacfApiException {
        Account existing = findByEmail(email);
        Account account = uacfUserId != null ? accountsById.get(uacfUserId) : null;
        if (existing != null && existing != account) {
            throw new UacfApiException(409, "An account with this e-mail already exists.");
        }
        if (account == null) {
            account = newAccount();
        }
        account.email = email;
        account.password = password;
        if (mmfUserId != null) {
            account.domainLinks.put(UacfUserAccountDomain.MMF, mmfUserId);
        }
        return account.uacfUserId;
    }

    /** The MMF user id of the account holding this access token, or null. */
    public synchronized String getMmfUserIdForToken(String accessToken) {
        String uacfUserId = accessTokens.get(accessToken);
        Account account = uacfUserId != null ? accountsById.get(uacfUserId) : null;
        return account != null ? account.domainLinks.get(UacfUserAccountDomain.MMF) : null;
    }

    /** Whether this e-mail's account has this password (the MyFitnessPal sign-in stand-in asks). */
    public synchronized boolean isPassword(String email, String password) {
        Account account = findByEmail(email);
        return account != null && account.password != null && account.password.equals(password);
    }

    synchronized String[] login(String email, String password) throws UacfApiException {
        if (!isPassword(email, password)) {
            throw new UacfApiException(401, "Invalid e-mail or password.");
        }
        return issueTokens(findByEmail(email));
    }

    /** Signs in this social user's account; one without an account gets a new one, linked to no domain yet. */
    synchronized String[] loginWithSocial(UacfSocialNetworkProvider provider, String socialUserId, String accessToken) {
        Account account = findBySocial(provider, socialUserId, accessToken);
        if (account == null) {
            account = newAccount();
            addSocial(account, provider, socialUserId);
        }
        addSocial(account, provider, accessToken);
        return issueTokens(account);
    }

    synchronized void addSocialLink(String uacfUserId, UacfSocialNetworkProvider provider, String accessToken) throws UacfApiException {
        addSocial(requireAccount(uacfUserId), provider, accessToken);
    }

    synchronized String[] refresh(String refreshToken) throws UacfApiException {
        String uacfUserId = refreshTokens.remove(refreshToken);
        if (uacfUserId == null) {
            throw new UacfApiException(401, "Invalid refresh token.");
        }
        Account account = requireAccount(uacfUserId);
        for (Map.Entry<String, String> entry : new HashMap<>(accessTokens).entrySet()) {
            if (entry.getValue().equals(uacfUserId)) {
                accessTokens.remove(entry.getKey());
            }
        }
        return issueTokens(account);
    }

    /** A second token pair for the holder of a valid access token; the first pair stays valid. */
    synchronized String[] issueAdditionalTokens(String accessToken) throws UacfApiException {
        String uacfUserId = accessTokens.get(accessToken);
        if (uacfUserId == null) {
            throw new UacfApiException(401, "Invalid access token.");
        }
        return issueTokens(requireAccount(uacfUserId));
    }

    synchronized boolean isValidAccessToken(String accessToken) {
        return accessToken != null && accessTokens.containsKey(accessToken);
    }

    synchronized void revoke(String accessToken, String refreshToken) {
        accessTokens.remove(accessToken);
        refreshTokens.remove(refreshToken);
    }

    synchronized void requestPasswordReset(String email) throws UacfApiException {
        if (findByEmail(email) == null) {
            throw new UacfApiException(404, "No account with this e-mail.");
        }
    }

    /** Copy of the account's e-mail, locale and links, or null for an unknown id. */
    synchronized Account snapshot(String uacfUserId) {
        Account account = accountsById.get(uacfUserId);
        if (account == null) {
            return null;
        }
        Account copy = new Account(account.uacfUserId, account.locale);
        copy.email = account.email;
        copy.domainLinks.putAll(account.domainLinks);
        return copy;
    }

    private Account newAccount() {
        Account account = new Account(UUID.randomUUID().toString(), Locale.getDefault().toString());
        accountsById.put(account.uacfUserId, account);
        return account;
    }

    private String[] issueTokens(Account account) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, account.uacfUserId);
        refreshTokens.put(refresh, account.uacfUserId);
        return new String[] {account.uacfUserId, access, refresh};
    }

    private Account requireAccount(String uacfUserId) throws UacfApiException {
        Account account = uacfUserId != null ? accountsById.get(uacfUserId) : null;
        if (account == null) {
            throw new UacfApiException(401, "No such account.");
        }
        return account;
    }

    private Account findByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account account : accountsById.values()) {
            if (email.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    private Account findBySocial(UacfSocialNetworkProvider provider, String socialUserId, String accessToken) {
        for (Account account : accountsById.values()) {
            List<String> ids = account.socialLinks.get(provider);
            if (ids != null && (ids.contains(socialUserId) || ids.contains(accessToken))) {
                return account;
            }
        }
        return null;
    }

    private void addSocial(Account account, UacfSocialNetworkProvider provider, String id) {
        List<String> ids = account.socialLinks.get(provider);
        if (ids == null) {
            ids = new ArrayList<>();
            account.socialLinks.put(provider, ids);
        }
        if (!ids.contains(id)) {
            ids.add(id);
        }
    }
}
