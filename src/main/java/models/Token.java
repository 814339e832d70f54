/*
 * Gson sets token by reflection, so no setter or constructor is needed.
 */
package models;

/**
 * The token server's answer, {"token": "..."}, filled by Gson.
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
