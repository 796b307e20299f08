package com.zenvetia.diibear.model.parentinvite;

/**
 * A class of the school (/api/guardians/klasses/ "data" item); choice is the list's own mark, not the server's.
 */
public class InviteClass {
    private int id;
    private String name;
    private boolean choice;

    public InviteClass() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
