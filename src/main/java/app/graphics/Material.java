/*
 * Holds lighting colours as RGBA arrays, all starting as opaque black, and a shininess of 100 kept
 * in a one-element array; the setters overwrite the arrays in place rather than replacing them.
 */
package app.graphics;

public class Material {
	float[] ambient = { 0, 0, 0, 1 };
	float[] diffuse = { 0, 0, 0, 1 };
	float[] specular = { 0, 0, 0, 1 };
	float[] emission = { 0, 0, 0, 1 };
	float[] shininess = { 100 };
	
	public void setShininess(float shine){
		shininess[0] = shine;
	}
	public void setAmbient(float r,float g,float b,float a){
		ambient[0] = r;
		ambient[1] = g;
		ambient[2] = b;
		ambient[3] = a;
	}
	public void setDiffuse(float r,float g,float b,float a){
		diffuse[0] = r;
		diffuse[1] = g;
		diffuse[2] = b;
		diffuse[3] = a;
	}
	public void setSpecular(float r,float g,float b,float a){
		specular[0] = r;
		specular[1] = g;
		specular[2] = b;
		specular[3] = a;
	}
}
