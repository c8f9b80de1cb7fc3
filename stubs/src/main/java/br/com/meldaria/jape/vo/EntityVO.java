package br.com.meldaria.jape.vo;

/** Stand-in for the ERP host's value object of an entity row. */
public interface EntityVO {
}
