// Stand-in for JDA 4 (not served; Discord can't be reached here): build() gives a connected JDA, whatever the token.
package net.dv8tion.jda.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.login.LoginException;

public class JDABuilder {
    private final List<Object> listeners = new ArrayList<>();

    public JDABuilder(AccountType accountType) {
    }

    public JDABuilder setToken(String token) {
        return this;
    }

    public JDABuilder addEventListeners(Object... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    /**
     * Never throws; JDA fails the login for an invalid token.
     */
    public JDA build() throws LoginException {
        return new JDA(listeners);
    }
}
