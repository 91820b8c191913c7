package com.velmelin.application22.model;

/**
 * A server of the definition's server list: its name and its base URL, to which callers append
 * "/remoting/....php" or "/getupdate.php".
 */
public class ItemHost {

    public String name;
    public String baseUrl;

    public ItemHost() {
        super();
    }

}
