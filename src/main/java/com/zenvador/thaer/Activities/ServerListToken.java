package com.zenvador.thaer.Activities;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/** The Gson type of the server list. */
public class ServerListToken {
    public final Type type = new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
}
