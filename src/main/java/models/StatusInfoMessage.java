/*
 * Fields stay public and writable after the constructor sets them, and the engine tests expect
 * isPositive to be true for a join and false for a leave.
 */
package models;

/**
 * A member's join or leave as the dashboard shows it: userName followed by description.
 */
public class StatusInfoMessage {
    public boolean isPositive;
    public String userName;
    public String description;

    public StatusInfoMessage(boolean isPositive, String userName, String description) {
        this.isPositive = isPositive;
        this.userName = userName;
        this.description = description;
    }
}
