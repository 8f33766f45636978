package com.dorlemex.documentdetector.controller.server.model.response;

import annotations.JsonKey;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * OCR result with one public String for each field read from the server. It implements
 * java.io.Serializable, and every field is a String, so serializing it pulls in no other type.
 */
@Keep
public class DocumentRetrievedOcr implements Serializable {
    @JsonKey("acc")
    public String acc;

    @JsonKey("category")
    public String category;

    @JsonKey("cpf")
    public String cpf;

    @JsonKey("filenameFront")
    public String filenameFront;

    @JsonKey("filenameBack")
    public String filenameBack;

    @JsonKey("fuel")
    public String fuel;

    @JsonKey("mrz")
    public String mrz;

    @JsonKey("name")
    public String name;

    @JsonKey("nameOrigin")
    public String nameOrigin;

    @JsonKey("registrationNumber")
    public String registrationNumber;

    @JsonKey("type")
    public String type;

    /**
     * Years and dates in this class are kept as the raw strings received. Nothing here parses or
     * checks them.
     */
    @JsonKey("assignmentYear")
    public String assignmentYear;

    @JsonKey("birthDate")
    public String birthDate;

    @JsonKey("birthDateMask")
    public String birthDateMask;

    @JsonKey("birthDateOrigin")
    public String birthDateOrigin;

    @JsonKey("birthPlace")
    public String birthPlace;

    @JsonKey("brandAndModel")
    public String brandAndModel;

    /**
     * Keep this JSON key spelled exactly as it is. If it changes, this field will no longer be
     * read.
     */
    @JsonKey("capacityPowerCilynders")
    public String capacityPowerCilynders;

    @JsonKey("chassis")
    public String chassis;

    @JsonKey("cnhIssueState")
    public String cnhIssueState;

    /**
     * Read under its own key and kept separate from cpf. Neither one is derived from the other.
     */
    @JsonKey("cpfCnpj")
    public String cpfCnpj;

    @JsonKey("cpfMask")
    public String cpfMask;

    @JsonKey("crlvNumber")
    public String crlvNumber;

    @JsonKey("deliveryDate")
    public String deliveryDate;

    @JsonKey("expirationDate")
    public String expirationDate;

    @JsonKey("fatherName")
    public String fatherName;

    @JsonKey("fatherNameOrigin")
    public String fatherNameOrigin;

    @JsonKey("firstDriverLicenseDate")
    public String firstDriverLicenseDate;

    @JsonKey("gender")
    public String gender;

    @JsonKey("graphicName")
    public String graphicName;

    @JsonKey("issueDate")
    public String issueDate;

    @JsonKey("issueDateMask")
    public String issueDateMask;

    @JsonKey("issueDateOrigin")
    public String issueDateOrigin;

    @JsonKey("issueState")
    public String issueState;

    @JsonKey("issuingAuthority")
    public String issuingAuthority;

    @JsonKey("issuingCountry")
    public String issuingCountry;

    @JsonKey("manufactureYear")
    public String manufactureYear;

    @JsonKey("mirrorNumber")
    public String mirrorNumber;

    @JsonKey("modelYear")
    public String modelYear;

    @JsonKey("motherName")
    public String motherName;

    @JsonKey("motherNameOrigin")
    public String motherNameOrigin;

    @JsonKey("nationality")
    public String nationality;

    @JsonKey("nativeCountry")
    public String nativeCountry;

    @JsonKey("notes")
    public String notes;

    /**
     * Like every field in this class, this stays null unless the response sets it.
     */
    @JsonKey("parentsSeparator")
    public String parentsSeparator;

    @JsonKey("placeOfIssue")
    public String placeOfIssue;

    @JsonKey("plate")
    public String plate;

    @JsonKey("predominantColor")
    public String predominantColor;

    @JsonKey("previousPlateAndState")
    public String previousPlateAndState;

    @JsonKey("referenceDocument")
    public String referenceDocument;

    @JsonKey("renachNumber")
    public String renachNumber;

    @JsonKey("renavamCode")
    public String renavamCode;

    @JsonKey("rg")
    public String rg;

    @JsonKey("rgIssueState")
    public String rgIssueState;

    @JsonKey("rgIssuingAuthority")
    public String rgIssuingAuthority;

    @JsonKey("rgMask")
    public String rgMask;

    @JsonKey("rgOrigin")
    public String rgOrigin;

    @JsonKey("rne")
    public String rne;

    @JsonKey("rntrc")
    public String rntrc;

    @JsonKey("securityNumber")
    public String securityNumber;

    @JsonKey("validity")
    public String validity;

    @JsonKey("classification")
    public String classification;

    @JsonKey("via")
    public String via;
}
