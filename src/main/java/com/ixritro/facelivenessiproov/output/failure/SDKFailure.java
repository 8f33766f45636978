/*
 * Failure value holding a description and a FailureType, which Gson writes under the keys
 * description and errorType. It is Serializable, and @Keep stops code shrinking from removing it,
 * since Gson finds its fields by reflection.
 */
package com.ixritro.facelivenessiproov.output.failure;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import model.FailureType;

import java.io.Serializable;

@Keep
public class SDKFailure implements  Serializable{

    @SerializedName("description")
    private final String description ;
    @SerializedName("errorType")
    private final FailureType errorType;

    public SDKFailure(String description, FailureType errorType){
        this.description = description;
        this.errorType = errorType;
    }

    public String getDescription(){
        return this.description;
    }

    public FailureType getErrorType(){
        return this.errorType;
    }

}
