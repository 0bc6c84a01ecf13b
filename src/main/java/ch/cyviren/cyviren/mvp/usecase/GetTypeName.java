package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;

import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Type;
import ch.cyviren.cyviren.rest.entities.response.TypesResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * use case to retrieve the current place type name
 *
 */
public class GetTypeName {

    /**
     * Resolves the display name of the type whose id is given. Lookup runs only when the response
     * has a non-null list and a non-zero count.
     */
    private Context mContext;
    private String id;

    private final static String NO_MATCH = "unknown";

    public GetTypeName(Context context, String id){
        this.mContext = context;
        this.id = id;
    }

    public void execute(){
        new RestClient(mContext).forceCache().getApiService().getTypes(new Callback<TypesResponse>() {
            @Override
            public void success(TypesResponse types, Response response) {

                if(types != null){

                    if(types.getTypes() != null){

                        if(types.getCount() != 0){

                            getName(types.getTypes(), null);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Every element of each level is checked in order. If its id matches, its name is returned.
     * Otherwise the search goes into its child types. A list with no match yields "unknown", and a
     * non-null name passed in comes back unchanged. Example: [A(id 1, [B(id 2)])] with id 2 gives
     * B's name. Null child lists are skipped.
     */
    final String getName(List<Type> types, String name){

        if(name == null){

            if(0 < types.size()) {

                name = findName(types);
                if (name == null) {
                    name = NO_MATCH;
                }
            }else{
                name = NO_MATCH;
            }
        }

        return name;
    }

    private String findName(List<Type> types){
        for (Type type : types) {
            if (type.getId().equals(id)) {
                return type.getName();
            }
            if (type.getTypes() != null) {
                String found = findName(type.getTypes());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
