// Stand-in for the Braze SDK's BrazeUser: a user id and the attributes set on it, kept in memory.
package com.braze;

public class BrazeUser {
    private final String userId;
    private String firstName;
    private String lastName;
    private String email;

    public BrazeUser(String userId) { this.userId = userId; }

    public String getUserId() { return userId; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
