/*
 * Recipe record built from JSON and passed between screens. listFromJson walks a JSONArray and
 * calls fromJson for each element, filling in defaults for missing fields. Serializable lets a
 * recipe be sent inside an Intent extra.
 */
package com.quarerix.crockpotrecipes;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recipes implements Serializable {
    final String title;
    final int category;
    final String ingredients;
    final String direction;
    final int number;

    public Recipes(String title, int category, String ingredients, String direction, int number) {
        this.title = title;
        this.category = category;
        this.ingredients = ingredients;
        this.direction = direction;
        this.number = number;
    }

    public static Recipes fromJson(JSONObject jsonObject) {
        // The opt methods do not throw on missing keys: an absent string becomes "" and an absent
        // or non-numeric int becomes 0.
        return new Recipes(jsonObject.optString("title", ""),
                jsonObject.optInt("category", 0),
                jsonObject.optString("ingredients", ""),
                jsonObject.optString("direction", ""),
                jsonObject.optInt("number", 0));
    }

    public static ArrayList listFromJson(JSONArray jsonArray) {
        ArrayList arrayOfRecipes = new ArrayList();
        int i = 0;
        while (i < jsonArray.length()) {
            // getJSONObject throws JSONException for an element that isn't a JSON object. That
            // exception is swallowed here, so the element is skipped and the remaining ones still
            // load.
            try {
                final Recipes newRecipe = fromJson(jsonArray.getJSONObject(i));
                if (newRecipe != null) {
                    arrayOfRecipes.add(newRecipe);
                }
            } catch (JSONException e) {
            }
            i++;
        }
        return arrayOfRecipes;
    }
}
