uniform mat4 uMMatrix;
uniform mat4 u_VMatrix;
uniform mat4 u_MVPMatrix;
uniform mat4 u_ITMMatrix;
uniform mat4 u_IT_MVMatrix;

attribute vec4 a_Position;
attribute vec2 a_TextureCoordinates;
attribute vec3 a_Normal;

varying vec3 v_WorldPosition;
varying vec3 v_Normal;
varying vec2 v_TextureCoordinates;

void main()
{
    v_WorldPosition = vec3(uMMatrix * a_Position);
    v_Normal = normalize(vec3(u_ITMMatrix * vec4(a_Normal, 0.0)));
    v_TextureCoordinates = a_TextureCoordinates;
    gl_Position = u_MVPMatrix * a_Position;
}
