package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;

// Tipo de parámetro auxiliar sin miembros.
public class ConflictResolver extends FObject {

    // Contructores
    public ConflictResolver() {
    }
}
