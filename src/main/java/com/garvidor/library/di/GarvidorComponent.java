/*
 * A narrow component view exposing only SendFieldView injection, which ApplicationComponent
 * extends.
 */
package com.garvidor.library.di;

import com.garvidor.library.SendFieldView;

public interface GarvidorComponent {

    void inject(SendFieldView fieldView);
}
