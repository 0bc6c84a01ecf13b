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
     * Only the first element of each level is checked. If its id matches, its name is returned.
     * Otherwise the search goes into its child types. An empty list yields "unknown", and a
     * non-null name passed in comes back unchanged. Example: [A(id 1, [B(id 2)])] with id 2 gives
     * B's name. Child lists must not be null, or size() throws.
     */
    final String getName(List<Type> types, String name){

        if(name == null){

            if(0 < types.size()) {

                if (types.get(0).getId().equals(id)) {

                    name = types.get(0).getName();
                } else {
                    name = getName(types.get(0).getTypes(), name);
                }
            }else{
                name = NO_MATCH;
            }
        }

        return name;
    }
}
