package com.dorlemex.documentdetector.controller.server.model.parameter;

import annotations.JsonKey;

import androidx.annotation.Keep;

/**
 * Request body pairing a cpf with a name. Both fields are package-private and are assigned in the
 * constructor.
 */
@Keep
public class Person {
    @JsonKey("cpf")
    String cpf;
    @JsonKey("name")
    String name;

    public Person(String cpf, String name) {
        this.cpf = cpf;
        this.name = name;
    }
}
