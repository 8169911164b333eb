/*
 * Lists named app markets plus None; ordinals follow the order of declaration.
 */
package com.galdatro.dorfaklib.domain;

public enum Market {
    Galdatro,
    Bazar,
    Myket,
    IranApp,
    ParsHub,
    Plazza,
    None,
    AvvalMarket,
    SabaErtebat,
    Charkhoneh,
    GooglePlay
}
