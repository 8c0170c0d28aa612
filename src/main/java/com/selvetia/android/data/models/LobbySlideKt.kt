/*
 * Builds the fixed lobby sequence. getLobbySlidesMessages returns ten Spanish text slides and
 * getLobbySlidesSeconds returns five countdown slides. The JvmName annotation names the generated
 * class LobbySlideKt for Java callers. Each call builds and returns a new list.
 */
@file:JvmName("LobbySlideKt")

package com.selvetia.android.data.models

/**
 * Slides that set only a title or only a subtitle keep empty strings in their other fields. The
 * second slide uses a single space as its title rather than leaving it empty.
 */
fun getLobbySlidesMessages() = listOf(
    LobbySlide(title = "¡HOLA!", message = "Bienvenidos a SELVETIA"),
    LobbySlide(
        title = " ",
        subtitle = "¡Queremos premiar tu conocimiento!",
        message = "Para esto, debes estar muy atento y contestar las siguientes preguntas en menos de 10 segundos cada una"
    ),
    LobbySlide(
        subtitle = "¡Si aciertas TODAS las respuestas correctas, te conviertes en un ganador!",
        message = "Los ganadores se repartirán el premio en efectivo que entregaremos el día de hoy\n"
    ),
    LobbySlide(
        subtitle = "Quisiera darte unos consejos sobre el juego antes de arrancar:",
        message = "Ten cuidado con la respuesta que selecciones, ya que no la podrás cambiar"
    ),
    LobbySlide(
        subtitle = "Quisiera darte unos consejos sobre el juego antes de arrancar:",
        message = "¡No te salgas del juego!\n\nUna respuesta en blanco es una respuesta incorrecta"
    ),
    LobbySlide(
        subtitle = "Quisiera darte unos consejos sobre el juego antes de arrancar:",
        message = "¡No te desanimes!\n\nSolo al final del juego sabrás si tu respuesta es correcta o no"
    ),
    LobbySlide(
        subtitle = "Quisiera darte unos consejos sobre el juego antes de arrancar:",
        message = "¡Si no ganaste, no te rindas!\n\nVan a haber otras oportunidades de ganar"
    ),
    LobbySlide(
        subtitle = "Finalmente, no olvides disfrutar del juego con tus amigos y familiares ",
        message = "¡Varias cabezas piensan mejor que una!",
    ),
    LobbySlide(
        title = "Se viene la primera pregunta\n¿estas listo?",
    ),
    LobbySlide(
        title = "Prepárate…",
    )
)

/**
 * List order gives the countdown order: index 0 is "5" and index 4 is "1". Every entry has an
 * empty subtitle and message.
 */
fun getLobbySlidesSeconds() =
    listOf(
        LobbySlide(title = "5"),
        LobbySlide(title = "4"),
        LobbySlide(title = "3"),
        LobbySlide(title = "2"),
        LobbySlide(title = "1"),
    )
