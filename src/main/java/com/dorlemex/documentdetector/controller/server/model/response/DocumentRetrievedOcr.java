/*
 * OCR result that Gson reads as a flat record. Every field is a public String filled from the JSON
 * key named in its annotation, so any key missing from the response leaves its field null. No
 * value is parsed, converted or checked here, including those that hold dates, years or numbers,
 * so callers get the raw text the server sent. One class covers the keys of several document
 * kinds, and a given response will usually fill only some of them.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Implements java.io.Serializable, so an instance can go through Java object serialization. Every
 * field is a String, which is itself serializable.
 */
@Keep
public class DocumentRetrievedOcr implements Serializable {
    @SerializedName("acc")
    public String acc;

    @SerializedName("category")
    public String category;

    @SerializedName("cpf")
    public String cpf;

    /**
     * Front and back file names arrive under separate keys, so either one can be null while the
     * other is set.
     */
    @SerializedName("filenameFront")
    public String filenameFront;

    @SerializedName("filenameBack")
    public String filenameBack;

    @SerializedName("fuel")
    public String fuel;

    @SerializedName("mrz")
    public String mrz;

    @SerializedName("name")
    public String name;

    @SerializedName("nameOrigin")
    public String nameOrigin;

    @SerializedName("registrationNumber")
    public String registrationNumber;

    @SerializedName("type")
    public String type;

    /**
     * Years and dates such as assignmentYear and birthDate stay raw strings, and Gson applies no
     * date parsing or format check to them.
     */
    @SerializedName("assignmentYear")
    public String assignmentYear;

    @SerializedName("birthDate")
    public String birthDate;

    /**
     * Some values come in sets such as birthDate, birthDateMask and birthDateOrigin. Each member
     * is its own key and Gson fills them independently, so one can be present while another is
     * null.
     */
    @SerializedName("birthDateMask")
    public String birthDateMask;

    @SerializedName("birthDateOrigin")
    public String birthDateOrigin;

    @SerializedName("birthPlace")
    public String birthPlace;

    @SerializedName("brandAndModel")
    public String brandAndModel;

    /**
     * The field and its key share this exact spelling, so changing the SerializedName value would
     * stop the field from binding to the server's key.
     */
    @SerializedName("capacityPowerCilynders")
    public String capacityPowerCilynders;

    @SerializedName("chassis")
    public String chassis;

    @SerializedName("cnhIssueState")
    public String cnhIssueState;

    /**
     * A separate key from cpf, so the two are bound independently and may differ, or either may be
     * null.
     */
    @SerializedName("cpfCnpj")
    public String cpfCnpj;

    @SerializedName("cpfMask")
    public String cpfMask;

    @SerializedName("crlvNumber")
    public String crlvNumber;

    @SerializedName("deliveryDate")
    public String deliveryDate;

    @SerializedName("expirationDate")
    public String expirationDate;

    @SerializedName("fatherName")
    public String fatherName;

    @SerializedName("fatherNameOrigin")
    public String fatherNameOrigin;

    @SerializedName("firstDriverLicenseDate")
    public String firstDriverLicenseDate;

    @SerializedName("gender")
    public String gender;

    @SerializedName("graphicName")
    public String graphicName;

    @SerializedName("issueDate")
    public String issueDate;

    @SerializedName("issueDateMask")
    public String issueDateMask;

    @SerializedName("issueDateOrigin")
    public String issueDateOrigin;

    @SerializedName("issueState")
    public String issueState;

    @SerializedName("issuingAuthority")
    public String issuingAuthority;

    @SerializedName("issuingCountry")
    public String issuingCountry;

    @SerializedName("manufactureYear")
    public String manufactureYear;

    @SerializedName("mirrorNumber")
    public String mirrorNumber;

    @SerializedName("modelYear")
    public String modelYear;

    @SerializedName("motherName")
    public String motherName;

    @SerializedName("motherNameOrigin")
    public String motherNameOrigin;

    @SerializedName("nationality")
    public String nationality;

    @SerializedName("nativeCountry")
    public String nativeCountry;

    @SerializedName("notes")
    public String notes;

    @SerializedName("parentsSeparator")
    public String parentsSeparator;

    @SerializedName("placeOfIssue")
    public String placeOfIssue;

    @SerializedName("plate")
    public String plate;

    @SerializedName("predominantColor")
    public String predominantColor;

    @SerializedName("previousPlateAndState")
    public String previousPlateAndState;

    @SerializedName("referenceDocument")
    public String referenceDocument;

    @SerializedName("renachNumber")
    public String renachNumber;

    @SerializedName("renavamCode")
    public String renavamCode;

    @SerializedName("rg")
    public String rg;

    @SerializedName("rgIssueState")
    public String rgIssueState;

    @SerializedName("rgIssuingAuthority")
    public String rgIssuingAuthority;

    @SerializedName("rgMask")
    public String rgMask;

    @SerializedName("rgOrigin")
    public String rgOrigin;

    @SerializedName("rne")
    public String rne;

    @SerializedName("rntrc")
    public String rntrc;

    @SerializedName("securityNumber")
    public String securityNumber;

    @SerializedName("validity")
    public String validity;

    @SerializedName("classification")
    public String classification;

    @SerializedName("via")
    public String via;
}
