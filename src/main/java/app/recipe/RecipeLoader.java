/*
 * Builds the recipe list from a bundled raw JSON resource chosen by device language, plus an
 * optional update file of the same format in the app's data directory. Both texts are read whole
 * and parsed as an object whose "Recipes" array is passed to Recipes.listFromJson. The bundled
 * recipes come first and the updates are appended after them. Read and parse failures are logged
 * or printed and leave an empty array in place, so they shrink the result instead of ending the
 * load.
 */
package app.recipe;

import android.content.Context;
import android.util.Log;

import com.quarerix.crockpotrecipes.Recipes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeLoader
{
    Context context;


    public RecipeLoader(Context context)
    {
        this.context = context;
    }


    public ArrayList loadRecipes()
    {
        /*Get file with device language*/

        String language = context.getResources().getConfiguration().locale.getLanguage();

        String rawName;
        String updateFileName;

        // Ukrainian, Russian, Kazakh and Azerbaijani here, and Belarusian in the next branch, use
        // the Russian files; every other language uses the English ones. Example: "de" gives
        // recipeen and updateen.json.
        if ((language.equals("uk")) | (language.equals("ru")) | (language.equals("kk")) | (language.equals("az")))
        {
            rawName = "reciperu";
            updateFileName = "updateru.json";
        }
        else if (language.equals("be"))
        {
            rawName = "reciperu";
            updateFileName = "updateru.json";
        }
        else
        {
            rawName = "recipeen";
            updateFileName = "updateen.json";
        }


        // The raw resource is looked up by name in the app package, so rawName must match a file
        // under res/raw.
        int resourceId = context.getResources().getIdentifier(rawName, "raw", "com.quarerix.crockpotrecipes");
        InputStream inputStream = context.getResources().openRawResource(resourceId);

        // Create a Writer
        java.io.Writer writer = new StringWriter();

        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            // Lines are joined without their breaks, which only removes whitespace between JSON
            // tokens.
            String line = reader.readLine();

            while (line != null)
            {
                writer.write(line);

                line = reader.readLine();
            }
        }

        catch (Exception e)
        {
            Log.e("1", "Unhandled exception while using JSONResourceReader", e);
        }
        finally
        {
            try
            {
                inputStream.close();
            }

            catch (Exception e)
            {
                Log.e("1", "Unhandled exception while using JSONResourceReader", e);
            }
        }


        /*Load updates for Recipes*/

        String packageName = context.getPackageName();
        // The update file is looked for at this fixed path and read only if it exists.
        String path = "data/data/" + packageName + "/" + updateFileName;
        File file = new File(path);

        // Stays empty when there is no update file or its content fails to parse.
        ArrayList updateRecipes = new ArrayList<>();

        /*If the file exists, then read and form an array of recipes*/

        if(file.exists())
        {
            try
            {
                inputStream = new FileInputStream(file);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }

            // Create a Writer
            java.io.Writer writerUpdate = new StringWriter();

            try
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                String line = reader.readLine();

                while (line != null)
                {
                    writerUpdate.write(line);

                    line = reader.readLine();
                }
            }

            catch (Exception e)
            {
                Log.e("1", "Unhandled exception while using JSONResourceReader", e);
            }
            finally
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {
                    Log.e("1", "Unhandled exception while using JSONResourceReader", e);
                }
            }


            String jsonUpdate = writerUpdate.toString();

            // These defaults remain when parsing fails, so a bad update file yields an empty
            // array.
            JSONArray recipesArrayUpdate = new JSONArray();
            JSONObject wholeJObjectUpdate = new JSONObject();

            try
            {
                wholeJObjectUpdate = new JSONObject(jsonUpdate);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }



            try
            {
                recipesArrayUpdate = wholeJObjectUpdate.getJSONArray("Recipes");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }


            updateRecipes = Recipes.listFromJson(recipesArrayUpdate);
        }


        // The bundled text is parsed only after the update file, with the same fallbacks.
        String json = writer.toString();

        JSONArray recipesArray = new JSONArray();
        JSONObject wholeJObject = new JSONObject();

        try
        {
            wholeJObject = new JSONObject(json);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }



        try
        {
            recipesArray = wholeJObject.getJSONArray("Recipes");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        // Added all recipes in one array
        if(updateRecipes.size()>0)
        {
            // Bundled recipes come first, then updates; clearing updateRecipes afterwards leaves
            // this list intact, since addAll already put the elements into it.
            ArrayList recipes = new ArrayList();
            recipes.addAll(Recipes.listFromJson(recipesArray));
            recipes.addAll(updateRecipes);
            updateRecipes.clear();
            return recipes;
        }
        else
        {
            return Recipes.listFromJson(recipesArray);
        }
    }
}
