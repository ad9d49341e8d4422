/*
 * Abstract format base that holds a TextData template; its maximum length defaults to zero.
 */
package com.dalrenia.forte.framework;

public abstract class DataFormat extends FObject {

public int getMaxLength() {return 0;}


protected TextData template;

public void setTemplate(TextData template) {this.template = template;}
public TextData getTemplate() {return template;}

}
