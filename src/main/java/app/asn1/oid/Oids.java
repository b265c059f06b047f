package app.asn1.oid;

import app.asn1.ObjectIdentifier;

/**
 * ASN.1 object identifiers under the PKCS arc 1.2.840.113549
 */
public interface Oids {
	/**
	 * pkcs-1
	 */
	ObjectIdentifier pkcs = new ObjectIdentifier("1.2.840.113549.1.1");
	/**
	 * Interface fields are public static final and are initialized in textual order, so a root
	 * must be declared before any branch built from it. branch appends arcs, so pkcs1 is
	 * 1.2.840.113549.1.1.1.
	 */
	ObjectIdentifier pkcs1 = pkcs.branch("1");
	ObjectIdentifier pkcs2 = pkcs.branch("2");
	ObjectIdentifier pkcs3 = pkcs.branch("3");
	ObjectIdentifier pkcs4 = pkcs.branch("4");
	ObjectIdentifier pkcs5 = pkcs.branch("5");
	ObjectIdentifier pkcs6 = pkcs.branch("6");
	ObjectIdentifier pkcs7 = pkcs.branch("7");
	ObjectIdentifier pkcs8 = pkcs.branch("8");
	ObjectIdentifier pkcs9 = pkcs.branch("9");
	ObjectIdentifier pkcs10 = pkcs.branch("10");
	ObjectIdentifier pkcs11 = pkcs.branch("11");
	ObjectIdentifier pkcs12 = pkcs.branch("12");
	ObjectIdentifier pkcs13 = pkcs.branch("13");
	ObjectIdentifier pkcs14 = pkcs.branch("14");
	ObjectIdentifier pkcs15 = pkcs.branch("15");
	ObjectIdentifier pkcs16 = pkcs.branch("16");
	/**
	 * pkcs-3 germ
	 */
	ObjectIdentifier pkcs3Root = new ObjectIdentifier("1.2.840.113549.1.3");
	/**
	 * Diffie-Hellman
	 */
	ObjectIdentifier dhKeyAgreement = pkcs3Root.branch("1");
	/**
	 * pkcs-5 germ
	 */
	ObjectIdentifier pkcs5Root = new ObjectIdentifier("1.2.840.113549.1.5");
	/**
	 * MD2 and DES-CBC
	 */
	ObjectIdentifier pbeWithMd2 = pkcs5Root.branch("1");
	/**
	 * The argument passed to branch sets each identifier, not the declaration order. For example,
	 * pbeWithMd5 is 1.2.840.113549.1.5.4.
	 */
	ObjectIdentifier pbeWithMd5 = pkcs5Root.branch("4");
	ObjectIdentifier pbeWithSha1 = pkcs5Root.branch("3");
	ObjectIdentifier pbeWithSha1Des = pkcs5Root.branch("6");
	ObjectIdentifier pbeWithSha1Rc2 = pkcs5Root.branch("10");
	/**
	 * SHA-1 and RC2 CBC
	 */
	ObjectIdentifier pbeWithRc2Cbc = pkcs5Root.branch("11");
	ObjectIdentifier pbeWithSha1Rc4 = pkcs5Root.branch("13");
	ObjectIdentifier pbeWithSha1Tdes = pkcs5Root.branch("12");
	/**
	 * This root is 1.2.840.113549.3, so desCbc resolves to 1.2.840.113549.3.7.
	 */
	ObjectIdentifier digestAlgorithms = new ObjectIdentifier("1.2.840.113549.3");
	ObjectIdentifier desCbc = digestAlgorithms.branch("7");
	/**
	 * Ron's Code 2 (RC2)
	 */
	ObjectIdentifier rc2Cbc = digestAlgorithms.branch("2");
	ObjectIdentifier desEde3Cbc = digestAlgorithms.branch("4");
	/**
	 * This root is 1.2.840.113549.2, so md5 below is 1.2.840.113549.2.5.
	 */
	ObjectIdentifier signatureAlgorithms = new ObjectIdentifier("1.2.840.113549.2");
	/**
	 * Message Digest 2 (MD2)
	 */
	ObjectIdentifier md2 = signatureAlgorithms.branch("2");
	/**
	 * Message Digest 4 (MD4)
	 */
	ObjectIdentifier md4 = signatureAlgorithms.branch("4");
	/**
	 * Message Digest 5 (MD5)
	 */
	ObjectIdentifier md5 = signatureAlgorithms.branch("5");
	ObjectIdentifier sha1 = signatureAlgorithms.branch("7").intern();
	ObjectIdentifier sha224 = signatureAlgorithms.branch("8").intern();
	ObjectIdentifier sha256 = signatureAlgorithms.branch("9").intern();
	ObjectIdentifier sha384 = signatureAlgorithms.branch("10").intern();
	ObjectIdentifier sha512 = signatureAlgorithms.branch("11").intern();
	/**
	 * pkcs-7
	 */
	ObjectIdentifier data = new ObjectIdentifier("1.2.840.113549.1.7").intern();
	/**
	 * These are written as full strings instead of branches of data, so moving data's declaration
	 * does not affect them.
	 */
	ObjectIdentifier signedData = new ObjectIdentifier("1.2.840.113549.1.7.1").intern();
	ObjectIdentifier envelopedData = new ObjectIdentifier("1.2.840.113549.1.7.2").intern();
	ObjectIdentifier signedAndEnvelopedData = new ObjectIdentifier("1.2.840.113549.1.7.3").intern();
	ObjectIdentifier digestedData = new ObjectIdentifier("1.2.840.113549.1.7.4").intern();
	ObjectIdentifier encryptedData = new ObjectIdentifier("1.2.840.113549.1.7.5").intern();
	ObjectIdentifier authenticatedData = new ObjectIdentifier("1.2.840.113549.1.7.6").intern();
	/**
	 * pkcs-9
	 */
	ObjectIdentifier pkcs9Attributes = new ObjectIdentifier("1.2.840.113549.1.9");
	/**
	 * e-mail address
	 */
	ObjectIdentifier emailAddress = pkcs9Attributes.branch("1").intern();
	/**
	 * unstructured name
	 */
	ObjectIdentifier unstructuredName = pkcs9Attributes.branch("2").intern();
	/**
	 * content type
	 */
	ObjectIdentifier contentType = pkcs9Attributes.branch("3").intern();
	/**
	 * message digest
	 */
	ObjectIdentifier messageDigest = pkcs9Attributes.branch("4").intern();
	/**
	 * signing time
	 */
	ObjectIdentifier signingTime = pkcs9Attributes.branch("5").intern();
	/**
	 * countersignature
	 */
	ObjectIdentifier countersignature = pkcs9Attributes.branch("6").intern();
	/**
	 * challenge password
	 */
	ObjectIdentifier challengePassword = pkcs9Attributes.branch("7").intern();
	/**
	 * unstructured address
	 */
	ObjectIdentifier unstructuredAddress = pkcs9Attributes.branch("8").intern();
	/**
	 * extended certificate attributes
	 */
	ObjectIdentifier extendedCertificateAttributes = pkcs9Attributes.branch("9").intern();
	ObjectIdentifier issuerAndSerialNumber = pkcs9Attributes.branch("13").intern();
	ObjectIdentifier passwordCheck = pkcs9Attributes.branch("14").intern();
	ObjectIdentifier publicKey = pkcs9Attributes.branch("15").intern();
	ObjectIdentifier signingDescription = pkcs9Attributes.branch("16").intern();
	ObjectIdentifier extensionRequest = pkcs9Attributes.branch("20").intern();
	ObjectIdentifier smimeCapabilities = pkcs9Attributes.branch("21").intern();
	/**
	 * X.509 certificate
	 */
	ObjectIdentifier pkcs9Certificate22 = pkcs9Attributes.branch("22.1");
	/**
	 * pkcs9Certificate is 1.2.840.113549.1.9.22. Its branch 1 gives the same arcs that
	 * pkcs9Certificate22 above gets from one two-arc branch call.
	 */
	ObjectIdentifier pkcs9Certificate = pkcs9Attributes.branch("22");
	/**.x509*/
	ObjectIdentifier x509Certificate = pkcs9Certificate.branch("1").intern();
	/**.sdsi*/
	ObjectIdentifier sdsiCertificate = pkcs9Certificate.branch("2").intern();
	ObjectIdentifier crlTypes = pkcs9Attributes.branch("23");
	/**
	 * X.509 CRL
	 */
	ObjectIdentifier x509Crl = crlTypes.branch("1").intern();
	ObjectIdentifier signingCertificate = pkcs9Attributes.branch("52").intern();
	/**
	 * A two-arc branch gives 1.2.840.113549.1.9.15.1, which sits under publicKey
	 * (1.2.840.113549.1.9.15).
	 */
	ObjectIdentifier pkcs9Ext15 = pkcs9Attributes.branch("15.1");
	ObjectIdentifier pkcs9Ext16 = pkcs9Attributes.branch("15.2");
	ObjectIdentifier pkcs9Ext17 = pkcs9Attributes.branch("15.3");
	/**
	 * smimeCertTypes becomes 1.2.840.113549.1.9.16.1.2.
	 */
	ObjectIdentifier smimeRoot = new ObjectIdentifier("1.2.840.113549.1.9.16.1");
	ObjectIdentifier smimeCertTypes = smimeRoot.branch("2");
	ObjectIdentifier smimeCrlTypes = smimeRoot.branch("4");
	ObjectIdentifier smimeSignedAttrs = smimeRoot.branch("9");
	ObjectIdentifier smimeCapabilitiesAttr = smimeRoot.branch("23");
	ObjectIdentifier smimeEncryptionKeyPref = smimeRoot.branch("31");
	/**
	 * signingDescription is 1.2.840.113549.1.9.16, so this is 1.2.840.113549.1.9.16.3 and
	 * aes128Cbc is 1.2.840.113549.1.9.16.3.17. Placing this above signingDescription would not
	 * compile.
	 */
	ObjectIdentifier smimeAlgorithms = signingDescription.branch("3");
	ObjectIdentifier desCbcSmime = smimeAlgorithms.branch("9");
	ObjectIdentifier rc2CbcSmime = smimeAlgorithms.branch("14");
	ObjectIdentifier aes128Cbc = smimeAlgorithms.branch("17");
	ObjectIdentifier aes192Cbc = smimeAlgorithms.branch("18");
	ObjectIdentifier aes256Cbc = smimeAlgorithms.branch("28");
	ObjectIdentifier aes128Wrap = smimeAlgorithms.branch("29");
	ObjectIdentifier aes256Wrap = smimeAlgorithms.branch("30");
	ObjectIdentifier smimeAttrs = new ObjectIdentifier("1.2.840.113549.1.9.16.6");
	ObjectIdentifier receiptRequest = smimeAttrs.branch("1");
	ObjectIdentifier receipt = smimeAttrs.branch("2");
	ObjectIdentifier contentHints = smimeAttrs.branch("3");
	ObjectIdentifier mlExpansionHistory = smimeAttrs.branch("4");
	ObjectIdentifier equivalentLabels = smimeAttrs.branch("5");
	ObjectIdentifier signingCertificateV2 = smimeAttrs.branch("6");
	/**
	 * This is 1.2.840.113549.1.9.16.2, declared after its sibling 1.2.840.113549.1.9.16.6, so
	 * declaration order here does not follow arc order.
	 */
	ObjectIdentifier smimeAttrsV2 = new ObjectIdentifier("1.2.840.113549.1.9.16.2");
	ObjectIdentifier contentIdentifier = smimeAttrsV2.branch("1");
	ObjectIdentifier contentDescription = smimeAttrsV2.branch("4");
	ObjectIdentifier sigPolicyId = smimeAttrsV2.branch("5");
	ObjectIdentifier commitmentType = smimeAttrsV2.branch("10");
	ObjectIdentifier signerLocation = smimeAttrsV2.branch("11");
	ObjectIdentifier signerAttribute = smimeAttrsV2.branch("12");
	ObjectIdentifier otherSigCert = smimeAttrsV2.branch("47");
	ObjectIdentifier sigPolicyRef = smimeAttrsV2.branch("7");
	ObjectIdentifier contentTypeV2 = smimeAttrsV2.branch("14");
	ObjectIdentifier aesKeyWrap = smimeAttrsV2.branch("15");
	ObjectIdentifier aesKeyWrapPad = smimeAttrsV2.branch("16");
	ObjectIdentifier aesGcm = smimeAttrsV2.branch("17");
	ObjectIdentifier aesCcm = smimeAttrsV2.branch("18");
	ObjectIdentifier aesAlgorithms = smimeAttrsV2.branch("19");
	ObjectIdentifier camellia = smimeAttrsV2.branch("20");
	ObjectIdentifier seed = smimeAttrsV2.branch("21");
	ObjectIdentifier sha3Alg = smimeAttrsV2.branch("22");
	ObjectIdentifier sha3_224 = smimeAttrsV2.branch("23");
	ObjectIdentifier sha3_256 = smimeAttrsV2.branch("24");
	ObjectIdentifier sha3_384 = smimeAttrsV2.branch("25");
	ObjectIdentifier sha3_512 = smimeAttrsV2.branch("26");
	ObjectIdentifier shake128 = smimeAttrsV2.branch("27");
	ObjectIdentifier ecKeyType = smimeAttrsV2.branch("37");
	ObjectIdentifier ecCurve = smimeAttrsV2.branch("38");
	ObjectIdentifier hmacSha3 = smimeAttrsV2.branch("54");
	ObjectIdentifier hmacSha224 = smimeAttrsV2.branch("43");
	ObjectIdentifier hmacSha384 = smimeAttrsV2.branch("40");
	// Aliases of entries above
	ObjectIdentifier aesKeyWrapAlias = aesKeyWrap;
	ObjectIdentifier aesKeyWrapPadAlias = aesKeyWrapPad;
	ObjectIdentifier aesGcmAlias = aesGcm;
	ObjectIdentifier aesAlgorithmsAlias = aesAlgorithms;
	/**
	 * These are written in full under 1.2.840.113549.1.9.16.5, with no named parent constant.
	 */
	ObjectIdentifier cmsOid51 = new ObjectIdentifier("1.2.840.113549.1.9.16.5.1");
	ObjectIdentifier cmsOid52 = new ObjectIdentifier("1.2.840.113549.1.9.16.5.2");
	/**
	 * pkcs-12 PFX
	 */
	ObjectIdentifier pkcs12Root = new ObjectIdentifier("1.2.840.113549.1.12");
	/**
	 * bag types
	 */
	ObjectIdentifier pkcs12Bags = pkcs12Root.branch("10.1");
	/**
	 * pkcs12Bags is 1.2.840.113549.1.12.10.1, so keyBag is 1.2.840.113549.1.12.10.1.1.
	 */
	ObjectIdentifier keyBag = pkcs12Bags.branch("1");
	/**
	 * pkcs8ShroudedKeyBag
	 */
	ObjectIdentifier pkcs8ShroudedKeyBag = pkcs12Bags.branch("2");
	/**
	 * certBag
	 */
	ObjectIdentifier certBag = pkcs12Bags.branch("3");
	/**
	 * crlBag
	 */
	ObjectIdentifier crlBag = pkcs12Bags.branch("4");
	/**
	 * secretBag
	 */
	ObjectIdentifier secretBag = pkcs12Bags.branch("5");

	ObjectIdentifier safeContentsBag = pkcs12Bags.branch("6");
	/**
	 * pbe encryption algorithms
	 */
	ObjectIdentifier pkcs12Pbe = pkcs12Root.branch("1");
	/**
	 * pkcs12Pbe is 1.2.840.113549.1.12.1, so pbeWithSha1And3Des is 1.2.840.113549.1.12.1.3.
	 */
	ObjectIdentifier pbeWithSha1And128Rc4 = pkcs12Pbe.branch("1");
	ObjectIdentifier pbeWithSha1And40Rc4 = pkcs12Pbe.branch("2");
	ObjectIdentifier pbeWithSha1And3Des = pkcs12Pbe.branch("3");
	ObjectIdentifier pbeWithSha1And2Des = pkcs12Pbe.branch("4");
	ObjectIdentifier pbeWithSha1AndRc2_128 = pkcs12Pbe.branch("5");
	ObjectIdentifier pbeWithSha1AndRc2_40 = pkcs12Pbe.branch("6");
	// Same identifier as pbeWithSha1AndRc2_40
	ObjectIdentifier pbeWithSha1AndRc2_40Alt = pkcs12Pbe.branch("6");
	/**
	 * These share the 1.2.840.113549.1.9.16.3 prefix built as smimeAlgorithms. Each new call makes
	 * a distinct object, so none of these is == to any other constant, even where the arcs match.
	 */
	ObjectIdentifier cmsOid6 = new ObjectIdentifier("1.2.840.113549.1.9.16.3.6");
	ObjectIdentifier cmsOid7 = new ObjectIdentifier("1.2.840.113549.1.9.16.3.7");
	ObjectIdentifier cmsOid5 = new ObjectIdentifier("1.2.840.113549.1.9.16.3.5");
	ObjectIdentifier cmsOid10 = new ObjectIdentifier("1.2.840.113549.1.9.16.3.10");
}
