/*
 * Turns Wavefront OBJ text lines into one flat array of non-indexed triangle vertices. Each corner
 * contributes its position, then a texture coordinate if the file has any vt lines, then a normal
 * if it has any vn lines. The result and the triangle count are kept in static fields shared by
 * all callers, so each load replaces the previous one. On any exception the stack trace is printed
 * and whatever vertexData holds at that point is returned.
 */
package app.graphics;

import java.util.List;

public class ObjLoader {
	public static float[] vertexData;
	public static int triangleCount = 0;

	public static int getTriangleCount() {
		return triangleCount;
	}

	/**
	 * OBJ indices start at 1, and negative ones count back from the latest element read: "3" gives
	 * 2, and "-1" with max 5 gives 4, the last one.
	 */
	static int parseFaceIndex(String val, int max) {
		int index = Integer.parseInt(val);
		if (index < 0)
			index = index + max;
		else
			index = index - 1;

		return index;
	}

	public static float[] loadObj(List<String> lines) {
		try {
			int vCount = 0;
			int vtCount = 0;
			int vnCount = 0;

			int faceCount = 0;

			// read file
			float[] vertices = new float[lines.size() * 3];
			float[] normals = new float[lines.size() * 3];
			float[] texCoords = new float[lines.size() * 2];

			int[] vertIndices = new int[lines.size() * 3];
			int[] normIndices = new int[lines.size() * 3];
			int[] texIndices = new int[lines.size() * 3];

			int vIndex = 0;
			int vnIndex = 0;
			int vtIndex = 0;

			int faceIndex = 0;

			for (int i = 0; i < lines.size(); i++) {
				String line = lines.get(i);

				if (line.startsWith("v ")) {
					String[] vertData = line.split("[ ]+");
					vertices[vIndex] = Float.parseFloat(vertData[1]);
					vertices[vIndex + 1] = Float.parseFloat(vertData[2]);
					vertices[vIndex + 2] = Float.parseFloat(vertData[3]);
					vIndex += 3;
					vCount++;
				} else if (line.startsWith("vn ")) {
					String[] normData = line.split("[ ]+");
					normals[vnIndex] = Float.parseFloat(normData[1]);
					normals[vnIndex + 1] = Float.parseFloat(normData[2]);
					normals[vnIndex + 2] = Float.parseFloat(normData[3]);
					vnIndex += 3;
					vnCount++;
				} else if (line.startsWith("vt")) {
					String[] texData = line.split("[ ]+");
					texCoords[vtIndex] = Float.parseFloat(texData[1]);
					texCoords[vtIndex + 1] = Float.parseFloat(texData[2]);
					vtCount++;
					vtIndex += 2;
				} else if (line.startsWith("f ")) {
					// Only the first three corners are read, so faces must be triangles; any
					// further corners are ignored.
					String[] faceData = line.split("[ ]+");
					// Coordinates

					// 1
					String[] corner1 = faceData[1].split("/");

					// -1 becuase vertices start at 1 in Obj
					vertIndices[faceIndex] = parseFaceIndex(corner1[0], vCount);

					// A corner "7/2/5" splits into position, texture and normal parts; "7//5"
					// leaves an empty texture part that is skipped, and "7" sets the position
					// only. Index slots that are not set stay 0, and negative indices resolve
					// against the counts read so far.
					if (corner1.length > 2)
						normIndices[faceIndex] = parseFaceIndex(corner1[2], vnCount);

					if (corner1.length > 1 && !corner1[1].equals(""))
						texIndices[faceIndex] = parseFaceIndex(corner1[1], vtCount);

					faceIndex++;

					// 2
					String[] corner2 = faceData[2].split("/");
					vertIndices[faceIndex] = parseFaceIndex(corner2[0], vCount);

					if (corner2.length > 2)
						normIndices[faceIndex] = parseFaceIndex(corner2[2], vnCount);

					if (corner2.length > 1 && !corner2[1].equals(""))
						texIndices[faceIndex] = parseFaceIndex(corner2[1], vtCount);

					faceIndex++;

					// 3
					String[] corner3 = faceData[3].split("/");

					vertIndices[faceIndex] = parseFaceIndex(corner3[0], vCount);

					if (corner3.length > 2)
						normIndices[faceIndex] = parseFaceIndex(corner3[2], vnCount);

					if (corner3.length > 1 && !corner3[1].equals(""))
						texIndices[faceIndex] = parseFaceIndex(corner3[1], vtCount);

					faceIndex++;
					faceCount++;
				}
			}

			int vns, vts;

			if (vnCount > 0)
				vns = 3;
			else
				vns = 0;

			if (vtCount > 0)
				vts = 2;
			else
				vts = 0;

			// Floats per corner are 3, plus 2 for texture and 3 for normals when present; with
			// both present, 10 triangles need 8 × 30 = 240 floats.
			vertexData = new float[(3 + vns + vts) * (faceCount * 3)];

			int dataIndex = 0;
			for (int i = 0; i < faceCount * 3; i++) {
				int index = vertIndices[i] * 3;
				vertexData[dataIndex++] = vertices[index];
				vertexData[dataIndex++] = vertices[index + 1];
				vertexData[dataIndex++] = vertices[index + 2];

				if (vtCount > 0) {
					// Texture coordinates come before normals within each corner's data.
					index = texIndices[i] * 2;
					vertexData[dataIndex++] = texCoords[index];
					// Stores 1 - v, flipping the vertical texture coordinate.
					vertexData[dataIndex++] = 1 - texCoords[index + 1];
				}

				if (vnCount > 0) {
					index = normIndices[i] * 3;
					vertexData[dataIndex++] = normals[index];
					vertexData[dataIndex++] = normals[index + 1];
					vertexData[dataIndex++] = normals[index + 2];
				}
			}

			triangleCount = faceCount;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vertexData;
	}
}
