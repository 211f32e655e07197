/*
 * Holds one recipe post with its author, text, photo, star count and starring users; toMap turns
 * it into a map for a database write.
 */
package app.recipe;

import java.util.HashMap;
import java.util.Map;

public class Recipe
{
    public String uid;
    public String author;
    public String body;
    public int stars = 0;
    public String photoUser;
    public Map starUsers = new HashMap<>();


    public Recipe(String uid, String author, String body, int stars, String photoUser)
    {
        this.uid = uid;
        this.author = author;
        this.body = body;
        this.stars = stars;
        this.photoUser = photoUser;
    }


    public Map toMap()
    {
        HashMap result = new HashMap<>();
        result.put("uid", uid);
        result.put("author", author);
        result.put("body", body);
        // The count goes under "starCount" while the starring users go under "stars".
        result.put("starCount", stars);
        result.put("stars", starUsers);
        result.put("photoUser", photoUser);

        return result;
    }
}
