/*
 * Stores place types in a local table and reads them back for display. saveTypesToDB flattens the
 * fetched type tree into TypeInfo rows, written in one transaction. typesAlreadySaved,
 * eraseAllTypes and getAllSuperTypes work on the whole table. The lookup helpers turn type id
 * strings into rows or display text, and setNormalizedNames walks the fetched Type tree.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.rest.entities.Type;

import java.util.ArrayList;
import java.util.List;

public class TypesUtil {


    //Check if list of Place types has been saved
    public static boolean typesAlreadySaved(){
        List<TypeInfo> allTypes = TypeInfo.listAll(TypeInfo.class);
        return (allTypes != null && allTypes.size() != 0);
    }

    //Save types to database
    public static void saveTypesToDB(List<Type> listType) {

        List<TypeInfo> typesInfo = new ArrayList<>();
        // Flattens two levels: each top-level type is converted with true and each direct child
        // with false. Children of children are not saved.
        for (int i = 0; i < listType.size(); i++) {
            typesInfo.add(PojoToDBConverter.getTypeInfo(listType.get(i), true));
            if (listType.get(i).getTypes() != null) {
                for (int j = 0; j < listType.get(i).getTypes().size(); j++) {
                    typesInfo.add(PojoToDBConverter.getTypeInfo((Type) listType.get(i).getTypes().get(j), false));
                }
            }
        }
        saveType(typesInfo);
    }


    private static void saveType(List<TypeInfo> typesInfo) {
        TypeInfo.saveInTx(typesInfo);
    }

    public static void eraseAllTypes(){
        List<TypeInfo> tags = TypeInfo.listAll(TypeInfo.class);
        TypeInfo.deleteAll(TypeInfo.class);

    }

    public static TypeInfo getType(String type_id) {
        // Returns the first row whose type_id matches, or null when none does.
        if (type_id != "" && type_id != null){
            List<TypeInfo> typeInfo = TypeInfo.find(TypeInfo.class,"type_id = ?", type_id);
            if (typeInfo != null && typeInfo.size() > 0){
                return typeInfo.get(0);
            }
        }
        return null;
    }

    /**
     * Falls back to "A" when the row or its name is missing.
     */
    public static String getName(TypeInfo typeInfo) {
        if (typeInfo != null && typeInfo.getName() != null)
            return typeInfo.getName();
        else return "A";
    }

    public static String getFirstTypeId(List<String> types) {
        if (types != null && types.size() >= 1)
            return types.get(0);
        else return null;
    }

    /**
     * Loads every row and keeps only those flagged as super types.
     */
    public static List<TypeInfo> getAllSuperTypes() {
        List<TypeInfo> typesInfo = TypeInfo.listAll(TypeInfo.class);
        List<TypeInfo> superTypeInfo = new ArrayList<>();
        for (TypeInfo type : typesInfo){
            if (type.getIsSuperType())superTypeInfo.add(type);
        }
        return superTypeInfo;
    }

    public static void showTypes(final Context context, final List<String> types, final TextView tvTypes) {

        // The names are built in doInBackground and set on tvTypes in onPostExecute, which runs on
        // the main thread. Unknown ids show the no_type text in their place, so ids [x, y] with
        // only x known give "NameX, " followed by that text. A null or empty list shows the
        // no_type text alone.
        new AsyncTask<Void, Void, Void>() {
            String types_txt;

            @Override
            protected Void doInBackground(Void... params) {


                if (types != null && types.size() != 0) {
                    types_txt = "";
                    for (int i = 0; i < types.size(); i++) {
                        TypeInfo type = TypesUtil.getType(types.get(i));
                        if (type != null )
                            types_txt = types_txt + type.getName();
                        else types_txt = types_txt + context.getString(R.string.no_type);
                        if (i != types.size() - 1)
                            types_txt = types_txt + ", ";
                    }

                } else {
                    types_txt = context.getResources().getString(R.string.no_type);
                }

                return null;
            }
            @Override
            protected void onPostExecute(Void v) {
                tvTypes.setText(types_txt);
            }
        }.execute();
    }

    public static List<TypeInfo> getTypes(List<String> types) {
        List<TypeInfo> typeInfoList = new ArrayList<>();
        // Unlike showTypes, unknown ids are dropped, so the result can be shorter than the input.
        if (types != null && types.size() != 0) {
            for (int i = 0; i < types.size(); i++) {
                TypeInfo typeInfo = TypesUtil.getType(types.get(i));
                if (typeInfo != null)
                    typeInfoList.add(typeInfo);
            }

        }
        return typeInfoList;
    }


    public static void setNormalizedNames(List<Type> types) {

        // Recurses through getTypes at every depth, whereas saveTypesToDB stops at the second
        // level.
        for (Type type : types){
            type.generateNormalizedName();
            if (type.getTypes() != null){
                setNormalizedNames(type.getTypes());
            }
        }
    }
}
